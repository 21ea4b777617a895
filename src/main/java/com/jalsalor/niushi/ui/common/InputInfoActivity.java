/*
 * A single-field text entry screen started for a result: the caller supplies the title, hint and
 * optional starting text through static fields. A non-empty trimmed entry is returned under
 * "input_content" with RESULT_OK.
 */
package com.jalsalor.niushi.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.utils.CToastUtils;

public class InputInfoActivity extends AppBaseActivity {
    private static String title, hint, content;
    private EditText et_info;
    private TextView tv_menu_left, tv_menu_right;

    public static void start(Activity activity, int requestCode, String title, String hint) {
        // Passes null content, so the field starts empty.
        start(activity, requestCode, title, hint, null);
    }

    public static void start(Activity activity, int requestCode, String title, String hint, String content) {
        InputInfoActivity.title = title;
        InputInfoActivity.hint = hint;
        InputInfoActivity.content = content;
        ActivityUtils.startActivityForResult(activity, InputInfoActivity.class, requestCode);
    }

    @Override
    protected void loadData() {
        setTitle(title);
        et_info = findViewById(R.id.et_info);
        et_info.setHint(hint);
        tv_menu_left = findViewById(R.id.tv_menu_left);
        tv_menu_right = findViewById(R.id.tv_menu_right);
        tv_menu_left.setText(StringUtils.getString(R.string.delete));
        // The left menu gets its delete label but stays hidden; only the save action is used.
        tv_menu_left.setVisibility(View.GONE);
        tv_menu_right.setText(StringUtils.getString(R.string.save));
        if (!TextUtils.isEmpty(content)) {
            et_info.setText(content);
            // Puts the cursor after the prefilled text.
            et_info.setSelection(content.length());
        }
        // save() only installs the click handler; nothing is returned until the save menu is
        // tapped.
        save();
    }

    private void save() {
        tv_menu_right.setOnClickListener(v -> {
            String inputContent = et_info.getText().toString().trim();
            // Whitespace-only input counts as empty; the toast names the field by its title, and
            // the screen stays open.
            if (TextUtils.isEmpty(inputContent)) {
                CToastUtils.showShort("请输入" + title);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("input_content", inputContent);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_info;
    }
}
