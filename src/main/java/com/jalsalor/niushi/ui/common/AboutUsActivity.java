/*
 * Shows an about-us screen. start() stores the passed bean in a static field and opens the
 * activity. loadData then fills the text and an image list from that bean; a null bean leaves only
 * the title.
 */
package com.jalsalor.niushi.ui.common;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.pic.PicListAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.AboutBean;
import com.jalsalor.niushi.utils.DataUtils;

public class AboutUsActivity extends AppBaseActivity {

    private static AboutBean aboutBean;

    public static void start(final AboutBean about) {
        aboutBean = about;
        ActivityUtils.startActivity(AboutUsActivity.class);
    }

    private RecyclerView rv_list;
    private PicListAdapter picListAdapter;
    private TextView tv_content;

    @Override
    protected void loadData() {
        setTitle(getString(R.string.about_us));

        rv_list = findViewById(R.id.rv_list);
        tv_content = findViewById(R.id.tv_content);

        if (aboutBean != null) {
            tv_content.setText(aboutBean.getContent());

            // The image URL field is turned into a list by DataUtils.parseStrToList, and the
            // picture adapter is built on that list.
            picListAdapter = new PicListAdapter(DataUtils.parseStrToList(aboutBean.getImgurls()));
            rv_list.setAdapter(picListAdapter);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }
}
