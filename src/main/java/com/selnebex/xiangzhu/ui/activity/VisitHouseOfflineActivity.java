/*
 * Collects a request for an accompanied house visit: chosen projects, stored requirement answers,
 * a visit time, a visitor count, a shuttle choice and, for some login types, a typed name and
 * phone, then asks for confirmation in a dialog. After views are bound, initViews reads user
 * preferences into fields, builds the dialogs and the single order object, and starts a
 * requirement load whose background half fills the requirements map and whose UI half swaps the
 * spinner for the form. onSubmitClick checks the form in a fixed order and copies its state into
 * the shared order before showing the confirmation dialog. Results from the project and
 * requirement screens arrive in onActivityResult, which refreshes the project list or reloads
 * requirements.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallarix.chat.utils.PreferenceUtils;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.logic.visit.VisitOrderSubmitter;
import com.selnebex.xiangzhu.model.bean.HouseConcern;
import com.selnebex.xiangzhu.model.bean.ProjectName;
import com.selnebex.xiangzhu.model.bean.VisitHouseOrder;
import com.selnebex.xiangzhu.model.db.beangenerator.QuestionItemReader;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.utils.AppDialog;
import com.selnebex.xiangzhu.utils.NumberPickerUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_visit_house_offline)
public class VisitHouseOfflineActivity extends BaseActivity {
    @ViewById(R.id.root)
    View rootView;
    AppDialog submitDialog;
    AppDialog successDialog;
    @ViewById(R.id.baseTitlePage)
    BaseTitlePage titleBar;
    @ViewById(R.id.loading)
    ProgressBar loadingView;
    @ViewById(R.id.contentScrollView)
    ScrollView contentScrollView;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult to tell the project
     * screen's reply from the requirement screen's.
     */
    public static final int REQUEST_PROJECT = 1;
    public static final int REQUEST_REQUIREMENT = 2;
    public static final int REQUEST_THIRD = 3;
    AppDialog visitTimeDialog;
    AppDialog visitorNumberDialog;
    /**
     * Requirement answers keyed by Chinese labels such as 家庭结构 and 区域. Written from the background
     * load and read on the UI thread by the show and fill methods; entries are only added or
     * overwritten, never removed.
     */
    HashMap<String, String> requirements = new HashMap<>();
    /**
     * Created in initOrder with a SubmitCallback listener bound to this activity.
     */
    VisitOrderSubmitter concernLoader;
    @ViewById(R.id.chooseProjectBar)                 //楼盘bar
    RelativeLayout chooseProjectBar;
    @ViewById(R.id.projectFlowlayout)
    TagFlowLayout projectFlowLayout;
    @ViewById(R.id.firstDivider)            // view 用来分割楼盘bar和 流栏
    View firstDivider;
    @ViewById(R.id.requirementBar)             //需求bar
    RelativeLayout requirementBar;
    @ViewById(R.id.noRequirementBlock)      //文字
    TextView noRequirementBlock;
    @ViewById(R.id.requirementBlock)        //需求维度
    LinearLayout requirementBlock;
    @ViewById(R.id.changeNeed)
    Button changeNeedButton;
    @ViewById(R.id.basicInfo)
    TextView basicInfoText;
    @ViewById(R.id.requirement)
    TextView requirementText;
    @ViewById(R.id.preference)
    TextView preferenceText;
    @ViewById(R.id.visitTimeBar)
    RelativeLayout visitTimeBar;         //看房时间bar
    @ViewById(R.id.visitTime)
    TextView visitTimeText;
    @ViewById(R.id.visitorNumberBar)
    RelativeLayout visitorNumberBar;            //同行人数bar
    @ViewById(R.id.visitorNumber)
    TextView visitorNumberText;
    @ViewById(R.id.needShuttleTransfer)
    CheckBox shuttleCheckBox;
    @ViewById(R.id.phoneNumber)             //留电时的 联系电话
    TextView phoneNumberText;
    @ViewById(R.id.contactEditBlock)
    RelativeLayout contactEditBlock;
    @ViewById(R.id.editName)
    EditText nameEdit;
    @ViewById(R.id.editPhoneNumber)
    EditText phoneEdit;
    /**
     * Filled from preferences in loadUserInfo; initOrder copies them into the order, and
     * onSubmitClick copies them again when the contact block is hidden.
     */
    String userId;
    String userName;
    int loginType;
    String mobile;
    TagAdapter<ProjectName> projectAdapter;
    /**
     * One order per activity instance, filled in stages: user fields in initOrder, house slots and
     * requirement text during submit checks.
     */
    VisitHouseOrder order;
    /**
     * The same list instance is handed to the project adapter and is only cleared and refilled in
     * place, so the adapter never holds a stale reference.
     */
    ArrayList<ProjectName> selectedProjects = new ArrayList<>();
    boolean pendingSubmit;

    @AfterViews
    void initViews() {
        // Order matters: loadUserInfo must run before initOrder, updateContactVisibility and
        // showPhoneHint, which all read the user fields, and setLoadingState(false) shows the
        // spinner until refreshRequirementViews turns it off.
        initTitleBar();
        loadUserInfo();
        initDialogs();
        initOrder();
        initProjectList();
        updateContactVisibility();
        setLoadingState(false);
        showPhoneHint();
        loadRequirements();
    }

    void initTitleBar() {
        titleBar.setup(VisitHouseOfflineActivity.this, "陪我看房");
        View messageIcon = titleBar.findViewById(R.id.ib_message);
        // INVISIBLE rather than GONE, so the icon keeps its space in the title bar layout.
        messageIcon.setVisibility(View.INVISIBLE);
    }

    //填充提交订单所需信息
    void loadUserInfo() {
        // The stored int is turned into text by concatenation, e.g. 42 becomes "42".
        userId = PreferenceUtils.getInt(this, "user_id") + "";
        userName = PreferenceUtils.getString(this, "user_name");
        // The stored long is narrowed to int; updateContactVisibility compares it with 1.
        loginType = (int) PreferenceUtils.getLong(this, "user_login_type");

        mobile = PreferenceUtils.getString(this, "user_mobile");

    }

    //初始化对话框
    void initDialogs() {
        initSubmitDialog();
        initSuccessDialog();
        initVisitTimeDialog();
        initVisitorNumberDialog();
    }

    void initSubmitDialog() {
        submitDialog = AppDialog.create(this, R.layout.dialog_adviser_home_page_submit);
        View dialogView = submitDialog.getContentView();
        Button okButton = (Button) dialogView.findViewById(R.id.ok);
        Button cancelButton = (Button) dialogView.findViewById(R.id.cancel);
        // The buttons' listeners receive this activity, since the dialog's views exist only inside
        // the dialog content.
        okButton.setOnClickListener(new VisitHouseSubmitClickListener(this));
        cancelButton.setOnClickListener(new VisitHouseRefreshClickListener(this));
    }

    void initSuccessDialog() {
        successDialog = AppDialog.create(this, R.layout.dialog_visit_house_submit_success);
        Dialog appDialog = successDialog.getDialog();
        // A dismiss listener fires on every dismissal, whether by button, back key or outside
        // touch.
        appDialog.setOnDismissListener(new FinishOnDismissListener(this));
    }

    void initVisitTimeDialog() {
        visitTimeDialog = AppDialog.create(this, R.layout.dialog_visit_house_visit_time);
        View dialogView = visitTimeDialog.getContentView();
        Calendar today = Calendar.getInstance(Locale.CHINA);
        // Starts the picker at tomorrow; Calendar.add rolls over months and years, so 31 January
        // becomes 1 February.
        today.add(Calendar.DAY_OF_MONTH, 1);
        int year = today.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, the same convention DatePicker.init expects.
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DAY_OF_MONTH);
        DatePicker dayPicker = (DatePicker) dialogView.findViewById(R.id.datePicker);
        // Blocking descendant focus keeps the picker's inner text fields from taking focus, so
        // values change only by scrolling.
        dayPicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        dayPicker.init(year, month, day, new DatePickerChangeListener(this));
        RadioGroup timeRadioGroup = (RadioGroup) dialogView.findViewById(R.id.radioGroup);
        Button okButton = (Button) dialogView.findViewById(R.id.ok);
        Button cancelButton = (Button) dialogView.findViewById(R.id.cancel);
        // The confirm listener gets the picker and radio group directly because they live in the
        // dialog, not in the activity layout.
        okButton.setOnClickListener(new DateTimeConfirmListener(this, dayPicker, timeRadioGroup));
        cancelButton.setOnClickListener(new VisitHouseDateClickListener(this));
    }

    void initVisitorNumberDialog() {
        visitorNumberDialog = AppDialog.create(this, R.layout.dialog_visit_house_visitor_number);
        View dialogView = visitorNumberDialog.getContentView();
        NumberPicker visitorNumberPicker = (NumberPicker) dialogView.findViewById(R.id.visitorNumberPicker);
        NumberPickerUtil.applyStyle(visitorNumberPicker);
        visitorNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Visitor count is limited to 1 through 4.
        visitorNumberPicker.setMinValue(1);
        visitorNumberPicker.setMaxValue(4);
        Button okButton = (Button) dialogView.findViewById(R.id.ok);
        Button cancelButton = (Button) dialogView.findViewById(R.id.cancel);
        okButton.setOnClickListener(new PersonNumberConfirmListener(this, visitorNumberPicker));
        cancelButton.setOnClickListener(new VisitHousePickerClickListener(this));
    }

    void initOrder() {
        order = new VisitHouseOrder();
        // Copies the preference values read by loadUserInfo; run earlier, these would be null.
        order.userId = userId;
        order.userName = userName;
        order.mobile = mobile;
        concernLoader = VisitOrderSubmitter.create(this);
        concernLoader.setListener(new SubmitCallback(this));
    }

    void initProjectList() {
        // Adapter and activity share selectedProjects, so onActivityResult only needs
        // notifyDataChanged after refilling it.
        projectAdapter = new ProjectFlowAdapter(this, selectedProjects);
        projectFlowLayout.setAdapter(projectAdapter);
        projectFlowLayout.setOnTagClickListener(new TagRemoveListener(this));
    }

    void updateContactVisibility() {
        // The phone text is hidden in both branches; only the editable name and phone block
        // depends on loginType. onSubmitClick later reads contactEditBlock.isShown() to decide
        // whether typed contact details replace the stored ones.
        if (loginType == 1) {
            phoneNumberText.setVisibility(View.GONE);
            contactEditBlock.setVisibility(View.GONE);
        } else {
            phoneNumberText.setVisibility(View.GONE);
            contactEditBlock.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true shows the form and hides the spinner; false does the reverse.
     */
    void setLoadingState(boolean loaded) {
        if (loaded) {
            loadingView.setVisibility(View.GONE);
            contentScrollView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            contentScrollView.setVisibility(View.GONE);
        }
    }

    void showPhoneHint() {
        String hint;
        // The notice text is set only when the stored mobile is blank or equals the preference key
        // text "user_mobile".
        if (mobile.trim().isEmpty() || mobile.equals("user_mobile")) {
            hint = "注意：通过电话号码登录才能收到信息。";
            phoneNumberText.setText(hint);
        } else {
            hint = String.format("完成后发送到%s。", mobile);
        }
    }

    //加载配置的需求变量
    @Background
    void loadRequirements() {
        // Runs on a background thread. A null or empty result leaves whatever the map already
        // holds, so earlier answers stay visible after a failed reload.
        HashMap<String, String> map = QuestionItemReader.GetInstance().GetRequirements();
        if (map != null && map.size() != 0) {
            requirements.putAll(map);
        }
        // Goes through the subclass override, which posts the refresh to the main thread.
        refreshRequirementViews();
    }

    //刷新 requirementBar 需求栏
    @UiThread
    void refreshRequirementViews() {
        setLoadingState(true);
        // Each requestFocus moves focus in turn, so the last of these bars that accepts focus
        // keeps it.
        chooseProjectBar.requestFocus();
        requirementBar.requestFocus();
        visitTimeBar.requestFocus();
        visitorNumberBar.requestFocus();
        // Whether the requirement panel shows depends on this concerns list, not on the
        // requirements map; onSubmitClick relies on the resulting visibility of
        // noRequirementBlock.
        ArrayList<HouseConcern> concerns = QuestionItemReader.GetInstance().LoadConcerns();
        if (concerns == null || concerns.size() == 0) {
            requirementBlock.setVisibility(View.GONE);
            noRequirementBlock.setVisibility(View.VISIBLE);
            // With no concerns, the button invites adding requirements; otherwise it offers to
            // change them, and the three summary lines are drawn.
            changeNeedButton.setText("添加需求");
        } else {
            requirementBlock.setVisibility(View.VISIBLE);
            noRequirementBlock.setVisibility(View.GONE);
            changeNeedButton.setText("我想换一换需求");
            showBasicInfo();
            showHousingRequirement();
            showPreference();
        }
    }

    /**
     * Builds an HTML line with a grey label and each answer underlined. StringBuilder writes a
     * missing key as the text null, and values are inserted as they are, so any markup in them is
     * read by Html.fromHtml.
     */
    void showBasicInfo() {
        String famly = requirements.get("家庭结构");
        String work = requirements.get("工作类型");
        String age = requirements.get("年龄");
        String household = requirements.get("购房次数");
        StringBuilder builder = new StringBuilder();
        builder.append("<font color=\"#666666\">基本情况：</font>")
                .append("家庭结构").append("：")
                .append("<u>").append(famly).append("</u>").append("；")
                .append("工作类型").append("：")
                .append("<u>").append(work).append("</u>").append("；")
                .append("年龄").append("：")
                .append("<u>").append(age).append("</u>").append("；")
                .append("购房次数").append("：")
                .append("<u>").append(household).append("</u>");
        basicInfoText.setText(Html.fromHtml(builder.toString()));
    }

    /**
     * Same pattern as showBasicInfo for region, unit type and total price; a missing key shows as
     * null.
     */
    void showHousingRequirement() {
        String region = requirements.get("区域");
        String hourse = requirements.get("套型");
        String price = requirements.get("总价");
        StringBuilder builder = new StringBuilder();
        builder.append("<font color=\"#666666\">购房需求：</font>")
                .append("区域").append("：")
                .append("<u>").append(region).append("</u>").append("；")
                .append("套型").append("：")
                .append("<u>").append(hourse).append("</u>").append("；")
                .append("总价").append("：")
                .append("<u>").append(price).append("</u>");

        requirementText.setText(Html.fromHtml(builder.toString()));
    }

    /**
     * One grey label and one underlined value; a missing key shows as null.
     */
    void showPreference() {
        String preference = requirements.get("个性偏好");
        StringBuilder builder = new StringBuilder();
        builder.append("<font color=\"#666666\">")
                .append("个性偏好").append("：")
                .append("</font>")
                .append("<u>").append(preference).append("</u>");
        preferenceText.setText(Html.fromHtml(builder.toString()));
    }

    //选择楼盘
    @Click(R.id.chooseProjectBtn)
    void onChooseProjectClick() {
        Intent intent = new Intent(VisitHouseOfflineActivity.this, AdviserProjectChoiceActivity_.class);
        // Sends the current selection under the same "ProjectList" key that onActivityResult reads
        // back.
        intent.putExtra("ProjectList", selectedProjects);
        startActivityForResult(intent, REQUEST_PROJECT);
    }

    //编辑需求,再跳到需求页面
    @Click(R.id.changeNeed)
    void onRequirementClick() {
        Intent intent = new Intent(VisitHouseOfflineActivity.this, AdviserRequirement_.class);
        startActivityForResult(intent, REQUEST_REQUIREMENT);
    }

    @Click(R.id.visitTimeBtn)
    void onVisitTimeCancelClick() {
        // Only opens the dialog; the date and time choice is handled by the dialog's confirm
        // listener.
        visitTimeDialog.show();
    }

    @Click(R.id.visitorNumberBtn)
    void onVisitorNumberCancelClick() {
        // Only opens the dialog; the chosen count is handled by PersonNumberConfirmListener.
        visitorNumberDialog.show();
    }

    @Click(R.id.shuttleTransferBar)
    void onBlankClick() {

    }

    //检查信息
    @Click(R.id.submitOrder)
    void onSubmitClick() {
        // Checks run in a fixed order and stop at the first failure, so only one toast is shown:
        // projects, requirements, time, visitor count, then contact details.
        if (selectedProjects.isEmpty()) {
            Toast.makeText(VisitHouseOfflineActivity.this, "请选择测评楼盘", Toast.LENGTH_SHORT).show();
        } else {
            // House slots are written before the requirement check, so they are refreshed even
            // when submission stops there.
            fillHouseIds();
            // isShown is true only when the view and all its ancestors are visible, so this also
            // reflects whether the form has left the loading state.
            if (noRequirementBlock.isShown()) {
                Toast.makeText(VisitHouseOfflineActivity.this, "请添加需求", Toast.LENGTH_SHORT).show();
            } else {
                fillOrderDetails();
                // Only empty strings stop submission here; the time and count values themselves
                // are not checked.
                if (order.time.isEmpty()) {
                    Toast.makeText(VisitHouseOfflineActivity.this, "请选择看房时间", Toast.LENGTH_SHORT).show();
                } else if (order.personNumber.isEmpty()) {
                    Toast.makeText(VisitHouseOfflineActivity.this, "请选择同行人数", Toast.LENGTH_SHORT).show();
                } else {
                    if (shuttleCheckBox.isChecked()) {
                        // The shuttle choice is sent as the text 是 or 否, not as a boolean.
                        order.needCar = "是";
                    } else {
                        order.needCar = "否";
                    }
                    if (contactEditBlock.isShown()) {
                        String name = nameEdit.getText().toString();
                        String phone = phoneEdit.getText().toString();
                        // The phone must be exactly 11 characters; 10 or 12 are rejected, and the
                        // characters themselves are not checked.
                        if (name.isEmpty() || phone.isEmpty() || phone.length() != 11) {
                            Toast.makeText(VisitHouseOfflineActivity.this,
                                    "请填完完整姓名与电话", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Typed values override the stored name and mobile for this order only;
                        // the user fields are left unchanged.
                        order.userName = name;
                        order.mobile = phone;
                    } else {
                        order.userName = userName;
                        order.mobile = mobile;
                    }
                    // Joins project names with 、 and ends the last one with ，, e.g. projects A and
                    // B give 确认A、B，还改吗?
                    StringBuilder titleBuilder = new StringBuilder();
                    titleBuilder.append("确认");
                    int count = selectedProjects.size();
                    int index = 0;
                    for (ProjectName project : selectedProjects) {
                        titleBuilder.append(project.Name);
                        index = index + 1;
                        if (index == count) {
                            titleBuilder.append("，");
                        } else {
                            titleBuilder.append("、");
                        }
                    }
                    titleBuilder.append("还改吗?");
                    TextView title = (TextView) submitDialog.getContentView().findViewById(R.id.title);
                    title.setText(titleBuilder.toString());
                    // The order is only prepared here; the confirmation dialog's ok button carries
                    // the next step.
                    submitDialog.show();
                }
            }
        }
    }


    /**
     * Clears all three slots first so a shorter selection leaves no stale entries. Only the first
     * three projects are written; e.g. with two projects, slot 3 stays empty, and a fourth project
     * would be ignored.
     */
    void fillHouseIds() {
        order.houseId1 = "";
        order.houseName1 = "";
        order.houseId2 = "";
        order.houseName2 = "";
        order.houseId3 = "";
        order.houseName3 = "";
        int count = selectedProjects.size();
        for (int index = 0; index < count; index++) {
            ProjectName project = selectedProjects.get(index);
            if (index == 0) {
                // Id is turned into text with toString, so it must be non-null.
                order.houseId1 = project.Id.toString();
                order.houseName1 = project.Name;
            } else if (index == 1) {
                order.houseId2 = project.Id.toString();
                order.houseName2 = project.Name;
            } else if (index == 2) {
                order.houseId3 = project.Id.toString();
                order.houseName3 = project.Name;
            }
        }
    }

    /**
     * Plain-text versions of the three summary lines, without HTML; a missing key is written as
     * null.
     */
    void fillOrderDetails() {
        StringBuilder builder = new StringBuilder();
        builder.append("家庭结构").append("：").append(requirements.get("家庭结构"))
                .append("；").append("工作类型").append("：").append(requirements.get("工作类型"))
                .append("；").append("年龄").append("：").append(requirements.get("年龄"))
                .append("；").append("购房次数").append("：").append(requirements.get("购房次数"));
        order.basicSituation = builder.toString();
        builder = new StringBuilder();
        builder.append("区域").append("：").append(requirements.get("区域"))
                .append("；").append("套型").append("：").append(requirements.get("套型"))
                .append("；").append("总价").append("：").append(requirements.get("总价"));
        order.housingNeeds = builder.toString();
        // Stored as the raw value, which is null when the key is missing.
        order.personalPreference = requirements.get("个性偏好");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs after returning from the project and requirement screens, since
        // onActivityResult is delivered before onResume.
        titleBar.refreshMessageIcon();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        titleBar.unregisterNewsReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PROJECT) {
            if (resultCode == RESULT_OK) {
                // Unchecked cast: the reply is trusted to hold an ArrayList of ProjectName under
                // "ProjectList".
                ArrayList<ProjectName> projects = (ArrayList<ProjectName>) data.getSerializableExtra("ProjectList");
                // Refilled in place rather than reassigned, because projectAdapter holds this list
                // instance.
                selectedProjects.clear();
                selectedProjects.addAll(projects);
                projectAdapter.notifyDataChanged();
                int size = projects.size();
                // An empty selection hides the divider and the tag row, e.g. after the user
                // removed every project.
                if (size == 0) {
                    firstDivider.setVisibility(View.GONE);
                    projectFlowLayout.setVisibility(View.GONE);
                } else {
                    firstDivider.setVisibility(View.VISIBLE);
                    projectFlowLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == REQUEST_REQUIREMENT) {
            if (resultCode == RESULT_OK) {
                // Shows the spinner before reloading; refreshRequirementViews hides it again when
                // the new answers are drawn.
                setLoadingState(false);
                loadRequirements();
            }
        }
    }
}
