/*
 * Shows the details of one primary or middle school. bind looks up the record by id, then fills
 * the name, type icon, top picture, cost, phone, address and a set of titled text cards, and keeps
 * the id and name for later clicks. handleClick acts on the back, consultation, call and share
 * buttons. Every branch except call casts the page's Context to DetailedInformationActivity, so
 * the page must live inside that activity. bind must run after the @ViewById fields are set and
 * before any share click, because it creates the share service that the share branch uses.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.controller.UMSocialService;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.MiddleSchoolDetail;
import com.selnebex.xiangzhu.model.bean.PrimarySchoolDetail;
import com.selnebex.xiangzhu.model.db.beangenerator.IDetailSearchImpl;
import com.selnebex.xiangzhu.ui.activity.DetailedInformationActivity;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.utils.FormatUtils;
import com.selnebex.xiangzhu.utils.OnlineChatHelper;
import com.selnebex.xiangzhu.utils.ShareUtils;
import com.selnebex.xiangzhu.widget.MoreTextView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import java.io.IOException;
import java.io.InputStream;

@EViewGroup(R.layout.details_page_school)
public class SchoolDetailPage extends RelativeLayout {
    public SchoolDetailPage(Context context) {
        super(context);
        this.context = context;
    }

    public SchoolDetailPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SchoolDetailPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @ViewById(R.id.title)
    BaseTitlePage titleBar;
    @ViewById(R.id.tv_school_name)
    TextView schoolNameView;
    @ViewById(R.id.iv_type)
    ImageView typeIcon;
    @ViewById(R.id.iv_top_image)
    ImageView topImage;
    @ViewById(R.id.tv_JiuDuFeiYong_text)
    TextView costView;
    @ViewById(R.id.tv_DianHua_text)
    TextView phoneView;
    @ViewById(R.id.tv_XiaoZhi_text)
    TextView addressView;

    @ViewById(R.id.card_message_01)
    RelativeLayout cardOne;
    @ViewById(R.id.card_message_02)
    RelativeLayout cardTwo;
    @ViewById(R.id.card_message_03)
    RelativeLayout cardThree;
    @ViewById(R.id.card_message_04)
    RelativeLayout cardFour;
    @ViewById(R.id.card_message_05)
    RelativeLayout cardFive;

    private boolean isPrimary;
    private long schoolId;

    /**
     * Package-visible so SchoolShareListener can read it when a share completes; it stays null
     * until bind copies the looked-up name in.
     */
    String schoolName;
    /**
     * Assigned only in bind; the share branch of handleClick uses it without a check, so bind has
     * to run first.
     */
    private UMSocialService shareService;
    /**
     * Created on the first share click and registered with the service then; later clicks reuse
     * it.
     */
    private SchoolShareListener shareListener;
    /**
     * Kept from the constructor; handleClick and bind cast it to DetailedInformationActivity.
     */
    private Context context;

    /**
     * Call from the host's resume to refresh the title bar's message icon; pauseTitle is the pause
     * counterpart and unregisters the title bar's news receiver.
     */
    public void resumeTitle() {
        titleBar.refreshMessageIcon();
    }

    public void pauseTitle() {
        titleBar.unregisterNewsReceiver();
    }

    /**
     * Wired by the annotation and, in SchoolDetailPageBuilder, by four forwarding listeners, so
     * the view id alone picks the branch; any other id does nothing. The school case passes 1130
     * to both chat helpers, with the school id and name as stored by bind.
     */
    @Click({R.id.ib_go_back, R.id.online_consultation, R.id.ib_Share, R.id.call_service})
    void handleClick(View view) {
        switch (view.getId()) {
            case R.id.ib_go_back:
                DetailedInformationActivity activity = (DetailedInformationActivity) context;
                activity.finish();
                break;
            case R.id.online_consultation:
                OnlineChatHelper.startConsultation((DetailedInformationActivity) context, 1130, schoolId, null, schoolName);
                break;
            case R.id.call_service:
                OnlineChatHelper.callService(context, 1130, schoolName, null);
                break;
            case R.id.ib_Share:
                // Registering only on the first click keeps the completion callback from being
                // added to the service more than once.
                if (shareListener == null) {
                    shareListener = new SchoolShareListener(this);
                    shareService.registerListener(shareListener);
                }
                shareService.openShare((DetailedInformationActivity)context, false);
                break;
            default:
                break;
        }
    }

    /**
     * isPrimary picks which table IDetailSearchImpl reads and which cards are used. The five card
     * texts and the address go through FormatUtils.formatField, while the name, cost and phone are
     * shown as stored. schoolId is unboxed when it is stored, so a null id throws there.
     */
    public void bind(Long schoolId, boolean isPrimary) {
        this.isPrimary = isPrimary;
        this.schoolId = schoolId;
        shareService = ShareUtils.getShareService((DetailedInformationActivity) context);
        String schoolName = null;
        int schoolType = 0;
        String sPictureApkUrl = null;
        String sCost = null;
        String sPhoneNumber = null;
        String xiaoqu = null;
        String stuNums = null;
        String sTeachLevel = null;
        String sSchooleat = null;
        String sXuexiao = null;

        // Primary schools use all five cards: card one shows PlanedArea under the school_area
        // title, and card two lists MiddleSchools under school_middle_school.
        if (isPrimary) {
            PrimarySchoolDetail primarySchool = IDetailSearchImpl.getInstance().FetchPrimarySchoolDetail(schoolId);
            ((TextView) cardOne.findViewById(R.id.tv_KaPianBiaoTiTou)).setText(context.getString(R.string.school_area));
            ((TextView) cardTwo.findViewById(R.id.tv_KaPianBiaoTiTou)).setText(context.getString(R.string.school_middle_school));
            ((TextView) cardThree.findViewById(R.id.tv_KaPianBiaoTiTou)).setText(context.getString(R.string.school_teacher));

            ((MoreTextView) cardTwo.findViewById(R.id.tv_content)).setText(primarySchool.MiddleSchools);

            schoolName = primarySchool.Name;
            schoolType = primarySchool.SchoolType;
            sPictureApkUrl = primarySchool.picUrl;
            sCost = primarySchool.Cost;
            sPhoneNumber = primarySchool.PhoneNumber;
            sSchooleat = FormatUtils.formatField(primarySchool.Address);
            stuNums = FormatUtils.formatField(primarySchool.ClassSetting);
            sTeachLevel = FormatUtils.formatField(primarySchool.TeachingLevel);
            sXuexiao = FormatUtils.formatField(primarySchool.SchoolFeature);
            xiaoqu = FormatUtils.formatField(primarySchool.PlanedArea);

        } else {
            // Middle schools hide card two and the ll_ling_one view, leaving cards one, three,
            // four and five; card one then shows EntranceWay under the school_upgrade_way title.
            MiddleSchoolDetail middleSchool = IDetailSearchImpl.getInstance().FetchMiddleSchoolDetail(schoolId);
            cardTwo.setVisibility(View.GONE);
            findViewById(R.id.ll_ling_one).setVisibility(View.GONE);

            ((TextView) cardOne.findViewById(R.id.tv_KaPianBiaoTiTou)).setText(context.getString(R.string.school_upgrade_way));

            schoolName = middleSchool.Name;
            schoolType = middleSchool.SchoolType;
            sPictureApkUrl = middleSchool.picUrl;
            sCost = middleSchool.Cost;
            sPhoneNumber = middleSchool.PhoneNumber;
            sSchooleat = FormatUtils.formatField(middleSchool.Address);
            stuNums = FormatUtils.formatField(middleSchool.ClassSetting);
            sTeachLevel = FormatUtils.formatField(middleSchool.TeachingLevel);
            sXuexiao = FormatUtils.formatField(middleSchool.SchoolFeature);
            xiaoqu = FormatUtils.formatField(middleSchool.EntranceWay);
        }

        // The local shadows the field until here; copying it lets handleClick and
        // SchoolShareListener use the name.
        this.schoolName = schoolName;
        titleBar.setup((DetailedInformationActivity) context, schoolName);
        schoolNameView.setText(schoolName);
        // Only SchoolType 3 gets the private-school icon; every other value shows the
        // public-school icon.
        if (schoolType == 3) {
            typeIcon.setImageResource(R.drawable.private_school);
        } else {
            typeIcon.setImageResource(R.drawable.public_school);
        }
        // With a picture URL the image loads asynchronously with resize argument 2; without one,
        // the bundled default is decoded and set as the view's background, not its image.
        if (!FormatUtils.isEmpty((Object) sPictureApkUrl)) {
            ImageLoader.getInstance().displayImage(BitmapUtil.getResizedImageUrl(sPictureApkUrl, 2),
                    topImage, BitmapUtil.createDisplayOptions());
        } else {
            loadBackground(topImage, R.drawable.school_default);
        }
        costView.setText(sCost);
        phoneView.setText(sPhoneNumber);
        addressView.setText(sSchooleat);

        ((TextView) cardThree.findViewById(R.id.tv_KaPianBiaoTiTou)).setText(context.getString(R.string.school_teacher));
        ((TextView) cardFour.findViewById(R.id.tv_KaPianBiaoTiTou)).setText(context.getString(R.string.school_characteristic));
        ((TextView) cardFive.findViewById(R.id.tv_KaPianBiaoTiTou)).setText(context.getString(R.string.school_class_setting));

        ((MoreTextView) cardOne.findViewById(R.id.tv_content)).setText(xiaoqu);
        ((MoreTextView) cardThree.findViewById(R.id.tv_content)).setText(sTeachLevel);
        ((MoreTextView) cardFour.findViewById(R.id.tv_content)).setText(sXuexiao);
        ((MoreTextView) cardFive.findViewById(R.id.tv_content)).setText(stuNums);
    }

    /**
     * Decodes a raw drawable resource and installs it as the view's background; bind ignores the
     * returned bitmap.
     */
    private Bitmap loadBackground(View view, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores each pixel in two bytes instead of four and drops alpha, which halves the
        // memory of the decoded image.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        InputStream in = SchoolDetailPage.this.getResources().openRawResource(resId);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            // The stream is closed in finally even when decoding throws, and a failure to close is
            // ignored.
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        // As a background the bitmap is stretched to the view's bounds instead of being scaled by
        // the ImageView's scaleType.
        view.setBackgroundDrawable(new BitmapDrawable(SchoolDetailPage.this.getResources(), bitmap));
        return bitmap;
    }
}
