/*
 * Exercises the worker's résumé screen and each part screen it opens, against the StandIn server
 * with the worker logged in. One UserJianLiActivity is built per test and kept in the fields. The
 * helpers open a part from its button or from a list row, drive it, wait for it to finish, then
 * pause and resume the résumé, and the checks that follow rely on that to show the saved rows.
 * Industries, education, work, certificates and the self-assessment are checked by their list
 * labels and, where useful, by the stored server record. The second test moves the real-name
 * status through approved, failed and absent and checks where the edit button leads in each case.
 */
package com.jalsalor.niushi.ui.user.center;

import static com.jalsalor.niushi.Screens.click;
import static com.jalsalor.niushi.Screens.clickText;
import static com.jalsalor.niushi.Screens.giveBack;
import static com.jalsalor.niushi.Screens.open;
import static com.jalsalor.niushi.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.bean.jianli.CertificateBean;
import com.jalsalor.niushi.bean.jianli.EduExperienceBean;
import com.jalsalor.niushi.bean.jianli.UserIndustryBean;
import com.jalsalor.niushi.bean.jianli.WorkExperienceBean;
import com.jalsalor.niushi.ui.common.IndustryListActivity;
import com.jalsalor.niushi.ui.common.InputInfoActivity;
import com.jalsalor.niushi.ui.user.auth.UserAuthActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import server.StandIn;

/**
 * The worker's résumé: each part added, changed and deleted through its screen, and the résumé
 * read back from the stand-in shows it; the basic data only after real-name approval.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

    private StandIn server;
    /**
     * The controller is kept so that close can pause and resume the same résumé instance after a
     * part screen finishes.
     */
    private ActivityController<UserJianLiActivity> screen;
    private UserJianLiActivity resume;

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
        StandInHelper.logIn(StandInHelper.WORKER);
        screen = Screens.build(UserJianLiActivity.class).setup();
        resume = screen.get();
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    /** Waits until the résumé's list shows these rows (as named by name). */
    @SuppressWarnings("unchecked")
    private <T> void assertRows(int list, Function<T, String> name, String... rows) throws Exception {
        // The cast is unchecked: T must match the bean type held by that list's adapter, or the
        // name function throws ClassCastException when it maps the data.
        BaseQuickAdapter<T, ?> adapter = (BaseQuickAdapter<T, ?>) ((RecyclerView) resume.findViewById(list)).getAdapter();
        List<String> expected = List.of(rows);
        // The wait's result is not asserted; the assertEquals that follows compares again and, on
        // a mismatch, reports both lists.
        StandInHelper.idleUntil(() -> expected.equals(adapter.getData().stream().map(name).collect(Collectors.toList())));
        assertEquals(expected, adapter.getData().stream().map(name).collect(Collectors.toList()));
    }

    private void pickIndustry(int level1, int level2) throws Exception {
        IndustryListActivity picker = open(IndustryListActivity.class);
        RecyclerView first = picker.findViewById(R.id.rv_level1);
        // Level-one industries come from the server, so the first click waits for rows. Level two
        // is clicked without a wait, right after the level-one click.
        StandInHelper.idleUntil(() -> first.getAdapter().getItemCount() > 0);
        click(first, level1, 0);
        click(picker.findViewById(R.id.rv_level2), level2, 0);
        // Hands the picker's result back to the résumé. The test shows that a result started from
        // the add button adds an industry, while one started from a row replaces that row.
        giveBack(picker, resume);
    }

    /** The part's screen that a click on the résumé's button (or on row of the list) opens. */
    private <T extends Activity> T part(Class<T> part, int button, int row) throws Exception {
        // A negative row means the button itself is clicked. Otherwise button is the id of a list
        // and that row is clicked, which opens the part for editing.
        if (row < 0) {
            resume.findViewById(button).performClick();
        } else {
            click(resume.findViewById(button), row, 0);
        }
        return open(part);
    }

    /** Clicks the part's title-bar button (save: right, delete: left); back on the résumé once it closes. */
    private void close(Activity part, int button) throws Exception {
        part.findViewById(button).performClick();
        // The part finishes asynchronously after its save or delete, so finishing is polled; the
        // pause and resume that follow bring the résumé up to date.
        assertTrue(StandInHelper.idleUntil(part::isFinishing));
        screen.pause().resume();
    }

    @Test
    public void eachPartIsAddedChangedAndDeletedAndReadBack() throws Exception {
        Function<UserIndustryBean, String> industry = UserIndustryBean::getName;
        // The seeded worker starts with a single industry.
        assertRows(R.id.rv_industries, industry, "木工");
        resume.findViewById(R.id.tv_add_industry).performClick();
        // Picks the third level-two entry under the first level-one group, which the next check
        // shows as 水电工.
        pickIndustry(0, 2);
        assertRows(R.id.rv_industries, industry, "木工", "水电工");
        click(resume.findViewById(R.id.rv_industries), 0, 0);
        // Picking from a row replaces it in place: 木工 becomes 室内设计 while 水电工 keeps its position.
        pickIndustry(2, 0);
        assertRows(R.id.rv_industries, industry, "室内设计", "水电工");
        // The third argument of Screens.click names a child view: img_del deletes the row, and 0
        // clicks the row itself.
        click(resume.findViewById(R.id.rv_industries), 1, R.id.img_del);
        assertRows(R.id.rv_industries, industry, "室内设计");

        // education: a missing school is caught before anything is sent
        AddEduExperienceActivity edu = part(AddEduExperienceActivity.class, R.id.tv_add_edu, -1);
        // Saving with no school only shows the reminder, and the edu endpoint receives nothing.
        edu.findViewById(R.id.tv_menu_right).performClick();
        assertEquals("请输入学校", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("api/app/user/edu").isEmpty());
        type(edu, R.id.et_school, "示例大学");
        type(edu, R.id.et_major, "土木工程");
        edu.findViewById(R.id.cl_edu).performClick();
        // The education level comes from a dialog list; row 4 gives the 本科 seen in the expected
        // label.
        click(Screens.inDialog(R.id.rv_datas), 4, 0);
        edu.findViewById(R.id.cl_in_date).performClick();
        // Each date dialog is confirmed at the date it opens with.
        clickText("确定");
        edu.findViewById(R.id.cl_out_date).performClick();
        clickText("确定");
        close(edu, R.id.tv_menu_right);
        // The label joins school, level and major, which lets one string check all three fields of
        // a row.
        Function<EduExperienceBean, String> school = e -> e.getSchool() + " " + e.getName() + " " + e.getMajor();
        // The new entry follows the seeded one.
        assertRows(R.id.rv_edus, school, "上海市示例职业学校 高中 建筑装饰", "示例大学 本科 土木工程");
        edu = part(AddEduExperienceActivity.class, R.id.rv_edus, 0);
        type(edu, R.id.et_major, "室内装饰");
        close(edu, R.id.tv_menu_right);
        // Row 0 is edited in place, and row 1, the one just added, is deleted through the left
        // title-bar button.
        close(part(AddEduExperienceActivity.class, R.id.rv_edus, 1), R.id.tv_menu_left);
        assertRows(R.id.rv_edus, school, "上海市示例职业学校 高中 室内装饰");

        // work
        AddWorkExperienceActivity work = part(AddWorkExperienceActivity.class, R.id.tv_add_work, -1);
        type(work, R.id.et_company_name, "广州某物业公司");
        type(work, R.id.et_company_job, "水电工");
        type(work, R.id.et_industry, "物业");
        work.findViewById(R.id.et_in_date).performClick();
        clickText("确定");
        work.findViewById(R.id.et_out_date).performClick();
        clickText("确定");
        type(work, R.id.et_gz, "7000");
        type(work, R.id.et_job_detail, "小区水电维修。");
        close(work, R.id.tv_menu_right);
        Function<WorkExperienceBean, String> position = w -> w.getName() + " " + w.getPosition();
        // The seeded work comes first and the new one is appended after it.
        assertRows(R.id.rv_works, position, "上海某装饰公司 木工", "广州某物业公司 水电工");
        work = part(AddWorkExperienceActivity.class, R.id.rv_works, 0);
        type(work, R.id.et_company_job, "木工组长");
        close(work, R.id.tv_menu_right);
        // As with education, the seeded row is changed and the new one is deleted.
        close(part(AddWorkExperienceActivity.class, R.id.rv_works, 1), R.id.tv_menu_left);
        assertRows(R.id.rv_works, position, "上海某装饰公司 木工组长");

        // a certificate with a picture from the gallery
        AddSkillActivity skill = part(AddSkillActivity.class, R.id.tv_add_skill, -1);
        type(skill, R.id.et_skill_name, "电工证");
        skill.findViewById(R.id.img_add_pic).performClick();
        // tv_pick in the picture dialog starts an activity for result. The three-byte temporary
        // file is what the gallery answers with.
        Screens.inDialog(R.id.tv_pick).performClick();
        File picture = File.createTempFile("certificate", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The started intent is taken from the shadow and answered with RESULT_OK and the file's
        // Uri, as a gallery app would answer.
        Intent gallery = shadowOf(skill).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(skill).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        RecyclerView pictures = skill.findViewById(R.id.rv_pic);
        // The picture list fills only after the result is handled, so its count is polled.
        assertTrue(StandInHelper.idleUntil(() -> pictures.getAdapter().getItemCount() == 1));
        close(skill, R.id.tv_menu_right);
        assertRows(R.id.rv_skills, CertificateBean::getName, "木工职业技能证书", "电工证");
        // The stored imgurls begins with files/, a server path rather than the local file Uri.
        assertTrue(StandIn.s(server.first("certificates", "name", "电工证"), "imgurls").startsWith("files/"));
        skill = part(AddSkillActivity.class, R.id.rv_skills, 0);
        type(skill, R.id.et_skill_name, "高级木工证");
        close(skill, R.id.tv_menu_right);
        close(part(AddSkillActivity.class, R.id.rv_skills, 1), R.id.tv_menu_left);
        assertRows(R.id.rv_skills, CertificateBean::getName, "高级木工证");

        // self-assessment
        resume.findViewById(R.id.tv_evaluate).performClick();
        InputInfoActivity input = open(InputInfoActivity.class);
        type(input, R.id.et_info, "认真负责，按时完工。");
        input.findViewById(R.id.tv_menu_right).performClick();
        // Returns the typed text to the résumé, which shows it in tv_evaluate once it is handled.
        giveBack(input, resume);
        StandInHelper.idleUntil(() -> ((TextView) resume.findViewById(R.id.tv_evaluate)).getText().toString().equals("认真负责，按时完工。"));
        // selfAssessment on user 1 shows that the text was saved on the server, not only
        // displayed.
        assertEquals("认真负责，按时完工。", StandIn.s(server.find("users", 1), "selfAssessment"));
    }

    @Test
    public void theBasicDataOpenOnlyAfterRealNameApproval() throws Exception {
        // approved (realAuth 2): the basic data, a city from the picker (as it opens: 北京市 朝阳区) and the street
        resume.findViewById(R.id.tv_modify).performClick();
        JianliBasicActivity basic = open(JianliBasicActivity.class);
        TextView nickname = basic.findViewById(R.id.tv_nickname);
        // Waits until the basic data have loaded before the address is changed.
        StandInHelper.idleUntil(() -> nickname.length() > 0);
        basic.findViewById(R.id.cl_address).performClick();
        // The address picker opens as a dialog showing 朝阳区, and it is confirmed without changing
        // the choice.
        assertTrue(Screens.dialogShows("朝阳区"));
        clickText("确定");
        type(basic, R.id.tv_address_detail, "朝阳路8号");
        basic.findViewById(R.id.tv_save).performClick();
        assertTrue(StandInHelper.idleUntil(basic::isFinishing));
        // Pausing and resuming lets the résumé show the saved address.
        screen.pause().resume();
        JsonObject user = server.find("users", 1);
        // The saved cityCode must start with 1101. The résumé's address text must equal the name
        // that the addresses table holds for that full code.
        assertTrue(StandIn.s(user, "cityCode").startsWith("1101"));
        assertEquals(StandIn.s(server.first("addresses", "code", StandIn.s(user, "cityCode")), "name"),
                ((TextView) resume.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("朝阳路8号", StandIn.s(user, "address"));

        // failed: back to the authentication
        server.first("realAuths", "uid", 1).addProperty("realAuth", 3);
        // With realAuth set to 3, the same button opens authentication with the failure toast
        // instead of the basic data.
        resume.findViewById(R.id.tv_modify).performClick();
        open(UserAuthActivity.class);
        assertEquals("实名认证审核失败，请重新认证", ShadowToast.getTextOfLatestToast());

        // never applied (no record, 404): a reminder, and the authentication
        server.remove("realAuths", 1);
        // With the record removed the lookup finds nothing, and the button opens authentication
        // with the reminder to authenticate first.
        resume.findViewById(R.id.tv_modify).performClick();
        open(UserAuthActivity.class);
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());
    }
}
