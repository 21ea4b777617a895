/*
 * Resolves Android data-binding layouts for this module. Given a layout resource ID and an
 * inflated root view, it picks and constructs the matching binding implementation. Given a root
 * view's tag string, it returns the layout resource ID. Layout IDs first pass through a static
 * sparse table that maps each R.layout value to a local number from 1 to 28, and the single-view
 * getDataBinder switches on that number, then checks the view's tag before constructing. A
 * tag-keyed hash map serves the reverse lookup, a one-entry table names binding variable ID 0, and
 * collectDependencies lists the mappers of the libraries the module uses.
 */
package com.jalsalor.niushi;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsalor.niushi.databinding.ActivityAqmGjRecordBindingImpl;
import com.jalsalor.niushi.databinding.ActivityBjRecordBindingImpl;
import com.jalsalor.niushi.databinding.ActivityBleListBindingImpl;
import com.jalsalor.niushi.databinding.ActivityBusinessFzMemberBindingImpl;
import com.jalsalor.niushi.databinding.ActivityBusinessPicManagerBindingImpl;
import com.jalsalor.niushi.databinding.ActivityCallBrowserBindingImpl;
import com.jalsalor.niushi.databinding.ActivityChangeGdBindingImpl;
import com.jalsalor.niushi.databinding.ActivityFzListBindingImpl;
import com.jalsalor.niushi.databinding.ActivityKqManagerBindingImpl;
import com.jalsalor.niushi.databinding.ActivityKqRecordBindingImpl;
import com.jalsalor.niushi.databinding.ActivityKqTjBindingImpl;
import com.jalsalor.niushi.databinding.ActivityKqTjRecordBindingImpl;
import com.jalsalor.niushi.databinding.ActivitySelectBleDeviceSendBindingImpl;
import com.jalsalor.niushi.databinding.ActivitySendGbToUserBindingImpl;
import com.jalsalor.niushi.databinding.ActivityUserAqmDetailBindingImpl;
import com.jalsalor.niushi.databinding.ActivityUserAqmKqDetailBindingImpl;
import com.jalsalor.niushi.databinding.ActivityUserBjjlBindingImpl;
import com.jalsalor.niushi.databinding.ActivityUserKqtjBindingImpl;
import com.jalsalor.niushi.databinding.ActivityUserMainBindingImpl;
import com.jalsalor.niushi.databinding.ActivityUserRecordMapBindingImpl;
import com.jalsalor.niushi.databinding.ActivityWebBindingImpl;
import com.jalsalor.niushi.databinding.IncludeAqmDeviceInfoBindingImpl;
import com.jalsalor.niushi.databinding.IncludeAqmKqtjDateBindingImpl;
import com.jalsalor.niushi.databinding.IncludeTodaySignBindingImpl;
import com.jalsalor.niushi.databinding.IncludeUserAqmDetailBindingImpl;
import com.jalsalor.niushi.databinding.ItemAqmKqTjBindingImpl;
import com.jalsalor.niushi.databinding.ItemRundeBusinessFzDeviceInfoBindingImpl;
import com.jalsalor.niushi.databinding.ViewListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers for the binding layouts run from 1 to 28 without gaps. The value 0 is left
   * unused because SparseIntArray.get returns 0 for an absent key, and getDataBinder treats 0 as
   * an unknown layout. Adding a layout takes four changes kept in step: a constant here, an entry
   * in INTERNAL_LAYOUT_ID_LOOKUP, a switch case in getDataBinder and a tag entry in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYAQMGJRECORD = 1;

  private static final int LAYOUT_ACTIVITYBJRECORD = 2;

  private static final int LAYOUT_ACTIVITYBLELIST = 3;

  private static final int LAYOUT_ACTIVITYBUSINESSFZMEMBER = 4;

  private static final int LAYOUT_ACTIVITYBUSINESSPICMANAGER = 5;

  private static final int LAYOUT_ACTIVITYCALLBROWSER = 6;

  private static final int LAYOUT_ACTIVITYCHANGEGD = 7;

  private static final int LAYOUT_ACTIVITYFZLIST = 8;

  private static final int LAYOUT_ACTIVITYKQMANAGER = 9;

  private static final int LAYOUT_ACTIVITYKQRECORD = 10;

  private static final int LAYOUT_ACTIVITYKQTJ = 11;

  private static final int LAYOUT_ACTIVITYKQTJRECORD = 12;

  private static final int LAYOUT_ACTIVITYSELECTBLEDEVICESEND = 13;

  private static final int LAYOUT_ACTIVITYSENDGBTOUSER = 14;

  private static final int LAYOUT_ACTIVITYUSERAQMDETAIL = 15;

  private static final int LAYOUT_ACTIVITYUSERAQMKQDETAIL = 16;

  private static final int LAYOUT_ACTIVITYUSERBJJL = 17;

  private static final int LAYOUT_ACTIVITYUSERKQTJ = 18;

  private static final int LAYOUT_ACTIVITYUSERMAIN = 19;

  private static final int LAYOUT_ACTIVITYUSERRECORDMAP = 20;

  private static final int LAYOUT_ACTIVITYWEB = 21;

  private static final int LAYOUT_INCLUDEAQMDEVICEINFO = 22;

  private static final int LAYOUT_INCLUDEAQMKQTJDATE = 23;

  private static final int LAYOUT_INCLUDETODAYSIGN = 24;

  private static final int LAYOUT_INCLUDEUSERAQMDETAIL = 25;

  private static final int LAYOUT_ITEMAQMKQTJ = 26;

  private static final int LAYOUT_ITEMRUNDEBUSINESSFZDEVICEINFO = 27;

  private static final int LAYOUT_VIEWLIST = 28;

  /**
   * Maps R.layout resource IDs, which are large and sparse, to the small local numbers above so
   * getDataBinder can switch on them. The initial capacity of 28 matches the number of entries put
   * below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Each of the 28 layouts is registered once here. A layout missing from this block makes
    // getDataBinder return null for it, even if a switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_aqm_gj_record, LAYOUT_ACTIVITYAQMGJRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bj_record, LAYOUT_ACTIVITYBJRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ble_list, LAYOUT_ACTIVITYBLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_business_fz_member, LAYOUT_ACTIVITYBUSINESSFZMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_business_pic_manager, LAYOUT_ACTIVITYBUSINESSPICMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_call_browser, LAYOUT_ACTIVITYCALLBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_gd, LAYOUT_ACTIVITYCHANGEGD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fz_list, LAYOUT_ACTIVITYFZLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_kq_manager, LAYOUT_ACTIVITYKQMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_kq_record, LAYOUT_ACTIVITYKQRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_kq_tj, LAYOUT_ACTIVITYKQTJ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_kq_tj_record, LAYOUT_ACTIVITYKQTJRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_ble_device_send, LAYOUT_ACTIVITYSELECTBLEDEVICESEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_send_gb_to_user, LAYOUT_ACTIVITYSENDGBTOUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_aqm_detail, LAYOUT_ACTIVITYUSERAQMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_aqm_kq_detail, LAYOUT_ACTIVITYUSERAQMKQDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_bjjl, LAYOUT_ACTIVITYUSERBJJL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_kqtj, LAYOUT_ACTIVITYUSERKQTJ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_main, LAYOUT_ACTIVITYUSERMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_record_map, LAYOUT_ACTIVITYUSERRECORDMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_aqm_device_info, LAYOUT_INCLUDEAQMDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_aqm_kqtj_date, LAYOUT_INCLUDEAQMKQTJDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_today_sign, LAYOUT_INCLUDETODAYSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_user_aqm_detail, LAYOUT_INCLUDEUSERAQMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_aqm_kq_tj, LAYOUT_ITEMAQMKQTJ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_runde_business_fz_device_info, LAYOUT_ITEMRUNDEBUSINESSFZDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_list, LAYOUT_VIEWLIST);
  }

  /**
   * Builds the binding for a single-root layout. For example, layoutId R.layout.activity_web looks
   * up local number 21 and selects the LAYOUT_ACTIVITYWEB case. That case returns an
   * ActivityWebBindingImpl only when the view's tag equals "layout/activity_web_0"; any other tag
   * throws IllegalArgumentException naming the layout and the received tag. Layouts not in the
   * table return null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the layout ID was not registered here, so the method skips every tag
    // check and returns null rather than throwing.
    if(localizedLayoutId > 0) {
      // The tag is read only for a registered layout. A null tag there throws RuntimeException
      // before any case is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string of the form layout/<name>_0 and constructs that
      // layout's binding class with the given component and view. The literal's equals is called
      // on the tag, so a tag that is not an equal String never matches and reaches the throw.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAQMGJRECORD: {
          if ("layout/activity_aqm_gj_record_0".equals(tag)) {
            return new ActivityAqmGjRecordBindingImpl(component, view);
          }
          // A registered layout whose view carries any other tag fails here instead of returning
          // null, so the mismatch shows up at bind time rather than later.
          throw new IllegalArgumentException("The tag for activity_aqm_gj_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBJRECORD: {
          if ("layout/activity_bj_record_0".equals(tag)) {
            return new ActivityBjRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bj_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLELIST: {
          if ("layout/activity_ble_list_0".equals(tag)) {
            return new ActivityBleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ble_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBUSINESSFZMEMBER: {
          if ("layout/activity_business_fz_member_0".equals(tag)) {
            return new ActivityBusinessFzMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_business_fz_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBUSINESSPICMANAGER: {
          if ("layout/activity_business_pic_manager_0".equals(tag)) {
            return new ActivityBusinessPicManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_business_pic_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCALLBROWSER: {
          if ("layout/activity_call_browser_0".equals(tag)) {
            return new ActivityCallBrowserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_call_browser is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEGD: {
          if ("layout/activity_change_gd_0".equals(tag)) {
            return new ActivityChangeGdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_gd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFZLIST: {
          if ("layout/activity_fz_list_0".equals(tag)) {
            return new ActivityFzListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fz_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKQMANAGER: {
          if ("layout/activity_kq_manager_0".equals(tag)) {
            return new ActivityKqManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kq_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKQRECORD: {
          if ("layout/activity_kq_record_0".equals(tag)) {
            return new ActivityKqRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kq_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKQTJ: {
          if ("layout/activity_kq_tj_0".equals(tag)) {
            return new ActivityKqTjBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kq_tj is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKQTJRECORD: {
          if ("layout/activity_kq_tj_record_0".equals(tag)) {
            return new ActivityKqTjRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kq_tj_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTBLEDEVICESEND: {
          if ("layout/activity_select_ble_device_send_0".equals(tag)) {
            return new ActivitySelectBleDeviceSendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_ble_device_send is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSENDGBTOUSER: {
          if ("layout/activity_send_gb_to_user_0".equals(tag)) {
            return new ActivitySendGbToUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_send_gb_to_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERAQMDETAIL: {
          if ("layout/activity_user_aqm_detail_0".equals(tag)) {
            return new ActivityUserAqmDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_aqm_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERAQMKQDETAIL: {
          if ("layout/activity_user_aqm_kq_detail_0".equals(tag)) {
            return new ActivityUserAqmKqDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_aqm_kq_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERBJJL: {
          if ("layout/activity_user_bjjl_0".equals(tag)) {
            return new ActivityUserBjjlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_bjjl is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERKQTJ: {
          if ("layout/activity_user_kqtj_0".equals(tag)) {
            return new ActivityUserKqtjBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_kqtj is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERMAIN: {
          if ("layout/activity_user_main_0".equals(tag)) {
            return new ActivityUserMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERRECORDMAP: {
          if ("layout/activity_user_record_map_0".equals(tag)) {
            return new ActivityUserRecordMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_record_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEAQMDEVICEINFO: {
          if ("layout/include_aqm_device_info_0".equals(tag)) {
            return new IncludeAqmDeviceInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_aqm_device_info is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEAQMKQTJDATE: {
          if ("layout/include_aqm_kqtj_date_0".equals(tag)) {
            return new IncludeAqmKqtjDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_aqm_kqtj_date is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETODAYSIGN: {
          if ("layout/include_today_sign_0".equals(tag)) {
            return new IncludeTodaySignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_today_sign is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEUSERAQMDETAIL: {
          if ("layout/include_user_aqm_detail_0".equals(tag)) {
            return new IncludeUserAqmDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_user_aqm_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAQMKQTJ: {
          if ("layout/item_aqm_kq_tj_0".equals(tag)) {
            return new ItemAqmKqTjBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_aqm_kq_tj is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRUNDEBUSINESSFZDEVICEINFO: {
          if ("layout/item_runde_business_fz_device_info_0".equals(tag)) {
            return new ItemRundeBusinessFzDeviceInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_runde_business_fz_device_info is invalid. Received: " + tag);
        }
        // This last case covers local number 28. The switch has no default, but every registered
        // number from 1 to 28 has a case that either returns or throws, so control reaches the
        // final return only for unregistered layouts.
        case  LAYOUT_VIEWLIST: {
          if ("layout/view_list_0".equals(tag)) {
            return new ViewListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout ID was not in INTERNAL_LAYOUT_ID_LOOKUP, which tells the caller
    // that this mapper has no binding for it.
    return null;
  }

  /**
   * Multi-root variant. It checks the first view's tag for a registered layout but has no
   * per-layout cases, so after that check it returns null for every input.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is indexed, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. For a known layout a null tag throws RuntimeException,
      // the same rule as in the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both the unknown-layout path and the known-layout path with a tagged first view end here.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its R.layout ID. For example,
   * "layout/item_aqm_kq_tj_0" returns R.layout.item_aqm_kq_tj, while a null tag or a tag not in
   * the table returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A missed key yields a null Integer, which is mapped to 0 here instead of being unboxed,
    // which would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding variable ID. Only ID 0 is registered, as "_all", and
   * SparseArray.get returns null for every other ID.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the libraries this module depends on, seven in all, one new instance
   * each, in a fresh ArrayList on every call. The capacity of 7 matches that count.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.darsh.multipleimageselect.DataBinderMapperImpl());
    result.add(new com.lib.common.DataBinderMapperImpl());
    result.add(new com.lib.source.DataBinderMapperImpl());
    result.add(new com.valvoria.fileselectorlib.DataBinderMapperImpl());
    result.add(new org.devio.takephoto.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds binding variable names indexed by ID. Because it sits in a nested class, the array is
   * built only when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // ID 0 is named "_all" and is the sole entry, so the table has size 1.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the tag-to-layout map in a nested class, so the HashMap and its 28 entries are built
   * only on the first getLayoutId call that passes the null check.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      // Each key repeats the exact tag literal accepted by the matching case in getDataBinder, so
      // a tag resolved here also passes that check. Changing one without the other breaks the
      // pairing.
      sKeys.put("layout/activity_aqm_gj_record_0", R.layout.activity_aqm_gj_record);
      sKeys.put("layout/activity_bj_record_0", R.layout.activity_bj_record);
      sKeys.put("layout/activity_ble_list_0", R.layout.activity_ble_list);
      sKeys.put("layout/activity_business_fz_member_0", R.layout.activity_business_fz_member);
      sKeys.put("layout/activity_business_pic_manager_0", R.layout.activity_business_pic_manager);
      sKeys.put("layout/activity_call_browser_0", R.layout.activity_call_browser);
      sKeys.put("layout/activity_change_gd_0", R.layout.activity_change_gd);
      sKeys.put("layout/activity_fz_list_0", R.layout.activity_fz_list);
      sKeys.put("layout/activity_kq_manager_0", R.layout.activity_kq_manager);
      sKeys.put("layout/activity_kq_record_0", R.layout.activity_kq_record);
      sKeys.put("layout/activity_kq_tj_0", R.layout.activity_kq_tj);
      sKeys.put("layout/activity_kq_tj_record_0", R.layout.activity_kq_tj_record);
      sKeys.put("layout/activity_select_ble_device_send_0", R.layout.activity_select_ble_device_send);
      sKeys.put("layout/activity_send_gb_to_user_0", R.layout.activity_send_gb_to_user);
      sKeys.put("layout/activity_user_aqm_detail_0", R.layout.activity_user_aqm_detail);
      sKeys.put("layout/activity_user_aqm_kq_detail_0", R.layout.activity_user_aqm_kq_detail);
      sKeys.put("layout/activity_user_bjjl_0", R.layout.activity_user_bjjl);
      sKeys.put("layout/activity_user_kqtj_0", R.layout.activity_user_kqtj);
      sKeys.put("layout/activity_user_main_0", R.layout.activity_user_main);
      sKeys.put("layout/activity_user_record_map_0", R.layout.activity_user_record_map);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/include_aqm_device_info_0", R.layout.include_aqm_device_info);
      sKeys.put("layout/include_aqm_kqtj_date_0", R.layout.include_aqm_kqtj_date);
      sKeys.put("layout/include_today_sign_0", R.layout.include_today_sign);
      sKeys.put("layout/include_user_aqm_detail_0", R.layout.include_user_aqm_detail);
      sKeys.put("layout/item_aqm_kq_tj_0", R.layout.item_aqm_kq_tj);
      sKeys.put("layout/item_runde_business_fz_device_info_0", R.layout.item_runde_business_fz_device_info);
      sKeys.put("layout/view_list_0", R.layout.view_list);
    }
  }
}
