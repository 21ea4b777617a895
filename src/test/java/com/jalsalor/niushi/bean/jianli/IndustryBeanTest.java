package com.jalsalor.niushi.bean.jianli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndustryBeanTest {

    /**
     * The picker hands the chosen industry back as a Parcelable extra: its second level must
     * arrive with it, and a leaf must keep children null (null means "no second level").
     */
    @Test
    public void survivesAParcelWithItsChildren() {
        IndustryBean parent = new Gson().fromJson("{\"id\":3,\"name\":\"建筑\",\"imgurl\":\"a.png\","
                + "\"children\":[{\"id\":31,\"name\":\"木工\"},{\"id\":32,\"name\":\"电工\"}]}", IndustryBean.class);

        IndustryBean copy = throughParcel(parent);

        assertEquals(3, copy.getId());
        assertEquals("建筑", copy.getName());
        assertEquals("a.png", copy.getImgurl());
        assertEquals(2, copy.getChildren().size());
        assertEquals(32, copy.getChildren().get(1).getId());
        assertEquals("电工", copy.getChildren().get(1).getName());
        assertNull(copy.getChildren().get(0).getChildren());
        assertNull(throughParcel(new IndustryBean()).getChildren());
    }

    private static IndustryBean throughParcel(IndustryBean bean) {
        Parcel parcel = Parcel.obtain();
        try {
            bean.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return IndustryBean.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
