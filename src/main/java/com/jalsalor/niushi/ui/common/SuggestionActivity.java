/*
 * Feedback form with required text, an optional phone number and optional photos. Photos go
 * through the base photo flow: startTakePhoto, then takeSuccess uploads the compressed file, and
 * callBack adds the returned URL to imgs, which the adapter shows. Submit sends a map with
 * "content", plus "tel" and "imgurls" only when they have values.
 */
package com.jalsalor.niushi.ui.common;

import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.pic.PicListAdapter;
import com.jalsalor.niushi.base.BaseTakePhotoActivity;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TResult;

/**
 * 意见反馈
 */
public class SuggestionActivity extends BaseTakePhotoActivity {

    private EditText et_mobile;
    private RecyclerView rv_pic;
    private EditText et_suggestion;

    private PicListAdapter picListAdapter;

    /**
     * This list is the adapter's backing data. URLs are only ever added here, one per successful
     * upload.
     */
    private final List<String> imgs = new ArrayList<>();

    @Override
    protected void loadData() {
        setTitle(getString(R.string.suggestion));
        et_mobile = findViewById(R.id.et_mobile);
        rv_pic = findViewById(R.id.rv_pic);
        et_suggestion = findViewById(R.id.et_suggestion);

        picListAdapter = new PicListAdapter(imgs);
        rv_pic.setAdapter(picListAdapter);

        findViewById(R.id.img_add_pic).setOnClickListener(v -> startTakePhoto());
        findViewById(R.id.tv_verify).setOnClickListener(view -> {

            final String mobile = et_mobile.getText().toString().trim();
            final String suggest = et_suggestion.getText().toString().trim();

            // The feedback text is the only required field; an empty phone number or no photos
            // still allows submission.
            if (TextUtils.isEmpty(suggest)) {
                CToastUtils.showShort(R.string.input_suggestion);
                return;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("content", suggest);
            // The key is left out when the field is empty, so the server gets no empty "tel"
            // value.
            if (!TextUtils.isEmpty(mobile)) {
                map.put("tel", mobile);
            }

            if (imgs.size() > 0) {
                // The URL list is turned into a single string by DataUtils.parseListToStr before
                // it is sent.
                map.put("imgurls", DataUtils.parseListToStr(imgs));
            }
            HttpUtils.getServices().feedBack(map)
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            CToastUtils.showShort(R.string.success);
                            finish();
                        }
                    });

        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestion;
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed copy is uploaded, not the original; its URL comes back later through
        // callBack.
        uploadFile(result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void callBack(String fileUrl) {
        imgs.add(fileUrl);
        picListAdapter.notifyDataSetChanged();
    }
}
