/*
 * Shows the advice-request screen, where the user picks projects, reviews stored housing
 * requirements, gives contact details and confirms a rating submission. initViews hides the
 * content behind a progress bar, reads user data from preferences, builds the dialogs and the
 * project tag row, and starts a rating-status check. It then loads requirements in the background,
 * and onRequirementsLoaded fills the three requirement texts on the UI thread. The selection lives
 * in selectedProjects and the requirements in the requirements map, and buildRatingRequest reads
 * both to fill ratingRequest once evaluate passes its checks. Child screens report back through
 * onActivityResult under REQUEST_PROJECT or REQUEST_REQUIREMENT.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallarix.chat.utils.PreferenceUtils;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.HouseConcern;
import com.selnebex.xiangzhu.model.bean.ProjectName;
import com.selnebex.xiangzhu.model.bean.RatingRequestConditions;
import com.selnebex.xiangzhu.model.db.beangenerator.QuestionItemReader;
import com.selnebex.xiangzhu.remote.RatingChecker;
import com.selnebex.xiangzhu.remote.RatingSubmitter;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.utils.AppDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Every field marked ViewById stays null until the subclass's onViewChanged binds it, and
 * initViews runs only after that binding.
 */
@EActivity(R.layout.activity_adviser_home_page)
public class AdviserHomePageActivity extends BaseActivity {

    @ViewById(R.id.root)
    View rootView;
    @ViewById(R.id.baseTitlePage)
    BaseTitlePage titleBar;

    @ViewById(R.id.loading)
    ProgressBar loadingBar;

    @ViewById(R.id.contentScrollView)
    ScrollView contentScrollView;

    @ViewById(R.id.chooseProject)
    RelativeLayout chooseProjectBlock;

    //选择了楼盘时显示
    @ViewById(R.id.id_flowlayout)
    TagFlowLayout tagFlowLayout;

    @ViewById(R.id.firstDivider)
    View firstDivider;

    @ViewById(R.id.requirementBlock)
    LinearLayout requirementBlock;


    @ViewById(R.id.changeNeed)
    Button changeNeedButton;

    @ViewById(R.id.basicInfo)
    TextView basicInfoText;

    @ViewById(R.id.requirement)
    TextView requirementText;

    @ViewById(R.id.preference)
    TextView preferenceText;

    @ViewById(R.id.noRequirementBlock)
    TextView noRequirementBlock;


    @ViewById(R.id.contactEditBlock)
    RelativeLayout contactEditBlock;

    @ViewById(R.id.name)
    EditText nameEdit;

    @ViewById(R.id.phoneNumber)
    EditText phoneEdit;

    @ViewById(R.id.contactBlock)
    RelativeLayout contactBlock;

    @ViewById(R.id.contactPhone)
    TextView contactPhoneText;



    /**
     * Created with this while the activity object is still being constructed. loadRatingStatus
     * attaches its listener later and starts the check.
     */
    RatingChecker concernService = RatingChecker.create(this);


    //发起评测的参数
    RatingRequestConditions ratingRequest = new RatingRequestConditions();
    AppDialog submitDialog;
    AppDialog submitSuccessDialog;
    AppDialog onAssessDialog;
    AppDialog assessCompleteDialog;

    /**
     * Checked together with dataReady in onRequirementsLoaded before the content is made visible.
     */
    boolean viewsReady;

    RatingSubmitter ratingService;

    int loginType;
    String userId;
    String userName;
    String userMobile;


    /**
     * Set when the first requirements load finishes and never reset, so later reloads find it
     * already true.
     */
    boolean dataReady;

    boolean hasRating;

    // True while a submission is on its way.
    boolean pendingFlag;

    /**
     * Order matters here. User data must be read before updateContactBlock, which needs loginType,
     * and before loadRatingStatus, which needs userId. The content stays hidden until
     * onRequirementsLoaded runs, and loadRequirements comes last because it returns at once while
     * its work moves off the UI thread.
     */
    @AfterViews
    void initViews(){
        initTitleBar();
        loadUserInfo();
        initRatingService();

        initDialogs();

        setContentVisible(false);

        loadRatingStatus();

        initTagFlowLayout();
        updateContactBlock();

        loadRequirements();
    }

    void initTitleBar(){
        titleBar.setup(this,"帮我评测");
        titleBar.findViewById(R.id.ib_message).setVisibility(View.INVISIBLE);
    }



    void loadUserInfo(){
        // The id is stored as an int and turned into its decimal string, so 42 becomes "42". The
        // login type is stored as a long and narrowed to int.
        userId=PreferenceUtils.getInt(this,"user_id")+"";
        userName=PreferenceUtils.getString(this,"user_name");
        loginType=(int)PreferenceUtils.getLong(this,"user_login_type");
        userMobile=PreferenceUtils.getString(this,"user_mobile");

    }

    void initRatingService(){
        ratingService=RatingSubmitter.create(this);
        ratingService.setListener(new HomePageSubmitListener(this));
    }

    String pendingText;

    /**
     * Parses both times with the pattern yyyy-MM-dd HH:mm:ss, and if either parse fails it returns
     * a fixed message with no time. Otherwise the start's HH:mm gets 今日 when both times fall on
     * the same calendar day and 次日 for any other pair. For example, a start at 18:30 with an end
     * later that day yields 今日18:30 in the message.
     */
    String buildSubmitTip(String startTime,String endTime){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate;
        Date endDate;
        try {
            startDate = sdf.parse(startTime);
            endDate=sdf.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "我们将尽快把楼盘对比报告发送给您，并会以短信方式通知您。\n您也可以在\"我的\"->\"评测\"中看到报告。";
        }


        Calendar calendar=Calendar.getInstance();
        calendar.setTime(startDate);
        SimpleDateFormat hhmm= new SimpleDateFormat("HH:mm");
        String formatedTime=hhmm.format(startDate);

        String tip;
        if(isSameDay(startDate, endDate)){
            tip="今日"+formatedTime;
        }
        else{
            tip="次日"+formatedTime;
        }

        return String.format("%s时间内我们将楼盘对比报告发送给您，并会以短信方式通知您。\n您也可以在\"我的\"->\"评测\"中看到报告。",tip);
    }

    /**
     * Compares year, month and day of month in the default time zone, so the time of day has no
     * effect.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);

    }

    void initDialogs(){
        initSubmitDialog();
        initSubmitSuccessDialog();
        initOnAssessDialog();
        initAssessCompleteDialog();
    }

    /**
     * The OK and cancel buttons each get a listener that holds this activity. The dialog is only
     * built here; onEvaluateClick sets its title and shows it.
     */
    void initSubmitDialog(){
        submitDialog=AppDialog.create(this,R.layout.dialog_adviser_home_page_submit);
        View root=submitDialog.getContentView();
        Button ok=(Button)root.findViewById(R.id.ok);
        Button cancel=(Button)root.findViewById(R.id.cancel);
        ok.setOnClickListener(new AdviserClickListener(this));
        cancel.setOnClickListener(new AdviserHomeClickListener(this));
    }

    /**
     * Only the dismiss listener is attached, since this layout has no buttons wired here.
     */
    void initSubmitSuccessDialog(){
        submitSuccessDialog=AppDialog.create(this,R.layout.dialog_adviser_home_page_submit_success);
        submitSuccessDialog.getDialog().setOnDismissListener(new AdviserHomeSubmitSuccessDismissListener(this));
    }

    /**
     * The progress button and the dismiss listener both receive this activity.
     */
    void initOnAssessDialog(){
        onAssessDialog=AppDialog.create(this,R.layout.dialog_adviser_home_page_on_assess);
        //init views
        View root=onAssessDialog.getContentView();
        Button checkProgress=(Button)root.findViewById(R.id.checkProgress);
        checkProgress.setOnClickListener(new AdviserHomePageEvaluateClickListener(this));

        //init dismiss listener
        onAssessDialog.getDialog().setOnDismissListener(new AdviserHomeOnAssessDismissListener(this));
    }

    /**
     * The report button and the dismiss listener both receive this activity, as in
     * initOnAssessDialog.
     */
    void initAssessCompleteDialog(){
        assessCompleteDialog=AppDialog.create(this,R.layout.dialog_adviser_home_page_assess_complete);
        View root=assessCompleteDialog.getContentView();

        Button checkReport=(Button)root.findViewById(R.id.checkReport);
        checkReport.setOnClickListener(new AdviserHomeEvaluateClickListener(this));

        assessCompleteDialog.getDialog().setOnDismissListener(new AdviserHomeAssessCompleteDismissListener(this));
    }

    /**
     * The adapter is handed the selectedProjects list object itself. onActivityResult refills that
     * same object, so the adapter keeps seeing the current selection.
     */
    void initTagFlowLayout(){
        projectTagAdapter=new AdviserHomeProjectTagAdapter(this, selectedProjects);
        tagFlowLayout.setAdapter(projectTagAdapter);

        tagFlowLayout.setOnTagClickListener(new AdviserHomePageTagClickListener(this));
    }


    /**
     * Login type 1 shows the stored mobile and hides the name and phone inputs, and every other
     * value shows the inputs. onEvaluateClick and buildRatingRequest check which block is shown to
     * decide where contact data comes from.
     */
    void updateContactBlock(){
        if(loginType==1){
            contactEditBlock.setVisibility(View.GONE);
            contactBlock.setVisibility(View.VISIBLE);
            contactPhoneText.setText("完成后发送到"+userMobile);
        }
        else{
            contactEditBlock.setVisibility(View.VISIBLE);
            contactBlock.setVisibility(View.GONE);
        }
    }

    ArrayList<ProjectName> selectedProjects=new ArrayList<>();
    TagAdapter<ProjectName> projectTagAdapter;


    //请求条件
    HashMap<String,String> requirements=new HashMap<>();

    /**
     * Runs off the UI thread. Results are merged with putAll and the map is never cleared, so a
     * key absent from a newer result keeps its earlier value, and a null or empty result leaves
     * the map unchanged. onRequirementsLoaded is called in every case.
     */
    @Background
    void loadRequirements(){
        QuestionItemReader reader=QuestionItemReader.GetInstance();
        HashMap<String,String> result=reader.GetRequirements();

        if(result!=null&&result.size()!=0){
            requirements.putAll(result);
        }
        onRequirementsLoaded();
    }

    /**
     * Runs on the UI thread. Whether requirements count as present depends on LoadConcerns, not on
     * the map. With none, the requirement block is hidden, and onEvaluateClick later reads that
     * hidden block as missing requirements.
     */
    @UiThread
    void onRequirementsLoaded(){
        dataReady=true;
        if(viewsReady&&dataReady){
            setContentVisible(true);
        }

        //focus
        chooseProjectBlock.setFocusable(true);
        chooseProjectBlock.requestFocus();


        ArrayList<HouseConcern> houseConcerns=QuestionItemReader.GetInstance().LoadConcerns();
        if(houseConcerns==null||houseConcerns.size()==0){
            //hide the relevant info
            requirementBlock.setVisibility(View.GONE);
            noRequirementBlock.setVisibility(View.VISIBLE);
            changeNeedButton.setText("添加需求");
        }
        else{
            requirementBlock.setVisibility(View.VISIBLE);
            noRequirementBlock.setVisibility(View.GONE);
            changeNeedButton.setText("我想换一换需求");

            showBasicInfo();
            showPurchaseInfo();
            showPreference();
        }
    }

    /**
     * Each value sits between u tags and is rendered by Html.fromHtml. A key missing from the map
     * appends the text null, because StringBuilder writes a null String that way.
     */
    void showBasicInfo(){
        //界面显示基本情况
        String familyStructure=requirements.get("家庭结构");
        String workType=requirements.get("工作类型");
        String age=requirements.get("年龄");
        String buyTime=requirements.get("购房次数");
        StringBuilder builder=new StringBuilder();
        builder.append("<font color=\"#666666\">基本情况：</font>")
                .append("家庭结构").append("：")
                .append("<u>").append(familyStructure).append("</u>")
                .append("；").append("工作类型").append("：")
                .append("<u>").append(workType).append("</u>")
                .append("；").append("年龄").append("：")
                .append("<u>").append(age).append("</u>")
                .append("；").append("购房次数").append("：")
                .append("<u>").append(buyTime).append("</u>")
        ;

        basicInfoText.setText(Html.fromHtml(builder.toString()));
    }

    /**
     * Uses the same markup as showBasicInfo, here for area, unit type and total price.
     */
    void showPurchaseInfo(){
        String area=requirements.get("区域");
        String houseType=requirements.get("套型");
        String price=requirements.get("总价");
        StringBuilder builder=new StringBuilder();
        builder.append("<font color=\"#666666\">购房需求：</font>")
                .append("区域").append("：")
                .append("<u>").append(area).append("</u>")
                .append("；").append("套型").append("：")
                .append("<u>").append(houseType).append("</u>")
                .append("；").append("总价").append("：")
                .append("<u>").append(price).append("</u>");
        requirementText.setText(Html.fromHtml(builder.toString()));
    }

    /**
     * Shows one value, so a missing key again shows as null.
     */
    void showPreference(){
        String preference=requirements.get("个性偏好");
        StringBuilder builder=new StringBuilder();
        builder.append("<font color=\"#666666\">")
                .append("个性偏好").append("：")
                .append("</font>")
                .append("<u>").append(preference).append("</u>");
        preferenceText.setText(Html.fromHtml(builder.toString()));
    }


    /**
     * Swaps the progress bar and the scroll view, so exactly one of them is visible at a time.
     */
    void setContentVisible(boolean visible){
        if(visible){
            loadingBar.setVisibility(View.GONE);
            contentScrollView.setVisibility(View.VISIBLE);
        }
        else{
            loadingBar.setVisibility(View.VISIBLE);
            contentScrollView.setVisibility(View.GONE);
        }
    }

    void loadRatingStatus(){
        concernService.setListener(new AdviserHomePageCallback(this));
        concernService.checkRating(userId);
    }

    /**
     * Passes the current selection so the chooser can start from it. The chosen list returns under
     * REQUEST_PROJECT.
     */
    @Click(R.id.chooseProject)
    void onChooseProjectClick(){
        Intent intent=new Intent(this,AdviserProjectChoiceActivity_.class);

        intent.putExtra("ProjectList",selectedProjects);
        startActivityForResult(intent,REQUEST_PROJECT);
    }



    @Click(R.id.changeNeed)
    void onChangeNeedClick(){
        Intent intent=new Intent(this, AdviserRequirement_.class);
        startActivityForResult(intent,REQUEST_REQUIREMENT);
    }

    @Click(R.id.modifyPhoneNumber)
    void onModifyPhoneClick(){
    }


    /**
     * Checks run in order: at least one project, then a shown requirement block, then contact
     * data. isShown is also false while the scroll view is hidden during loading, so a click at
     * that moment reports missing requirements.
     */
    @Click(R.id.evaluate)
    void onEvaluateClick(){
        //判断是否选中了某个楼盘
        //判断电话号码是否有效与非空
        int size=selectedProjects.size();
        if(size==0){
            Toast.makeText(this,"请选择评测楼盘",Toast.LENGTH_SHORT).show();
        }
        else if(!requirementBlock.isShown()){
            Toast.makeText(this,"请添加需求",Toast.LENGTH_SHORT).show();
        }
        else{

            //check phone number
            if(contactBlock.isShown()){
                // With the fixed contact block, the only check is that the stored mobile is
                // non-empty.
                if(userMobile.isEmpty()){
                    Toast.makeText(this,"请填完完整姓名与电话",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            else{
                String name=nameEdit.getText().toString();
                String phone=phoneEdit.getText().toString();
                // The entered phone must be exactly 11 characters long; its characters are not
                // checked beyond that.
                if(name.isEmpty()||phone.isEmpty()||phone.length()!=11){
                    Toast.makeText(this,"请填完完整姓名与电话",Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            //确认还是否需要修改该房产的方案
            buildRatingRequest();
            // ratingRequest is filled before the dialog opens. The title joins project names with
            // 、 and puts ， after the last one, so projects A and B give 确认A、B，还改吗?
            int count=0;
            StringBuilder tip=new StringBuilder();
            tip.append("确认");
            for(ProjectName name:selectedProjects){
                tip.append(name.Name);
                count++;
                if(count==size){
                    tip.append("，");
                }
                else{
                    tip.append("、");
                }
            }
            tip.append("还改吗?");
            TextView title=(TextView)submitDialog.getContentView().findViewById(R.id.title);
            title.setText(tip.toString());
            submitDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        titleBar.refreshMessageIcon();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the news receiver held by the title bar; onResume only refreshes its icon.
        titleBar.unregisterNewsReceiver();
    }

    /**
     * Contact data comes from the stored profile when the fixed contact block is shown, and from
     * the two inputs otherwise. Requirement values are joined as key：value pairs separated by ；,
     * the same order as showBasicInfo but without markup, and a missing key again yields null.
     */
    void buildRatingRequest(){
        ratingRequest.channel="APP";
        ratingRequest.userId=userId;
        if(contactBlock.isShown()){
            ratingRequest.userNick=userName;
            ratingRequest.userMobile=userMobile;
        }
        else{
            ratingRequest.userNick=nameEdit.getText().toString();
            ratingRequest.userMobile=phoneEdit.getText().toString();
        }

        StringBuilder builder=new StringBuilder();
        builder.append("家庭结构").append("：").append(requirements.get("家庭结构")).append("；")
                .append("工作类型").append("：").append(requirements.get("工作类型")).append("；")
                .append("年龄").append("：").append(requirements.get("年龄")).append("；")
                .append("购房次数").append("：").append(requirements.get("购房次数"));
        ratingRequest.noopsycheOneself=builder.toString();

        builder=new StringBuilder();
        builder.append("区域").append("：").append(requirements.get("区域")).append("；")
                .append("套型").append("：").append(requirements.get("套型")).append("；")
                .append("总价").append("：").append(requirements.get("总价"));
        ratingRequest.noopsycheBuy=builder.toString();

        ratingRequest.noopsychePrefer=requirements.get("个性偏好");

        // Project ids are joined with commas and no trailing comma, so ids 12 and 34 give 12,34.
        // An empty selection gives an empty string.
        builder=new StringBuilder();
        int size=selectedProjects.size();
        int counter=0;
        for(ProjectName projectName:selectedProjects){
            builder.append(projectName.Id);
            counter++;
            if(counter!=size)builder.append(",");
        }
        ratingRequest.propertyIds=builder.toString();
    }

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    public static final int REQUEST_PROJECT=1;
    public static final int REQUEST_REQUIREMENT=2;
    public static final int REQUEST_SUBMIT=3;



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode==REQUEST_PROJECT){
            if(resultCode==RESULT_OK){
                //从返回的intent里获取数据
                ArrayList<ProjectName> selections=(ArrayList<ProjectName>)data.getSerializableExtra("ProjectList");
                // Cleared and refilled rather than replaced, because the tag adapter holds this
                // same list object.
                selectedProjects.clear();
                selectedProjects.addAll(selections);
                projectTagAdapter.notifyDataChanged();
                // With no projects left, the divider and the tag row are hidden.
                if(selections.size()==0){
                    firstDivider.setVisibility(View.GONE);
                    tagFlowLayout.setVisibility(View.GONE);
                }
                else{
                    firstDivider.setVisibility(View.VISIBLE);
                    tagFlowLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        else if(requestCode==REQUEST_REQUIREMENT){
            // Any result other than RESULT_OK leaves the current requirements on screen.
            if(resultCode==RESULT_OK){
                // Shows the loading bar again until onRequirementsLoaded runs for the reload.
                setContentVisible(false);
                loadRequirements();
            }
        }

    }
}
