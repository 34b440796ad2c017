/*
 * Builds the display model for a followed property project. The static build() copies the name,
 * unit price and handover days from a SellUserPropertyMain and a PropertyDetail, then takes the
 * progress fields from the newest node4 entry. The getters wrap the raw strings in coloured HTML
 * and return Spanned text for display.
 */
package com.selnebex.xiangzhu.model.Entity.BasicEntity;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.List;

public class ConcernProjectInformation {

    public String projectName;
    public String link;
    public String title;
    public String unitPrice;

    /**
     * The local StringBuilder shadows the field, so this.unitPrice is needed; for example "12000"
     * renders as orange 12000 followed by a grey 元/㎡.
     */
    public Spanned getUnitPrice() {
        StringBuilder unitPrice = new StringBuilder();
        unitPrice.append("<font color=\"#ff6600\">").append(this.unitPrice).append("</font>")
                .append("<font color=\"#999999\">元/㎡</font>");
        return Html.fromHtml(unitPrice.toString());
    }

    public Spanned getHandoverTime() {
        Spanned handoverTime;
        // handoverTime must parse as an integer, or Integer.valueOf throws; a value under 1 shows
        // 已交房, and "30" shows 距离交房 then an orange 30天.
        if (Integer.valueOf(this.handoverTime) < 1) {
            handoverTime = Html.fromHtml("已交房");
        } else {
            StringBuilder time = new StringBuilder();
            time.append("距离交房").append("<font color=\"#ff6600\">").append(this.handoverTime).append("天</font>");
            handoverTime = Html.fromHtml(time.toString());
        }
        return handoverTime;
    }

    public Spanned getProgressName() {
        StringBuilder progressName = new StringBuilder();
        progressName.append("[<font color=\"#ff6600\">").append(this.progressName).append("</font>]");
        return Html.fromHtml(progressName.toString());
    }

    public String getProgressUploadTime() {
        return progressUploadTime;
    }

    public String handoverTime;
    public String progressName;
    public String progressUploadTime;
    public String author;
    public String progressSummary;
    public String progressImage;
    public boolean hasProgress;

    public static ConcernProjectInformation build(String projectName, SellUserPropertyMain sellUserPropertyMain,
                                                  PropertyDetail propertyDetail) {

        ConcernProjectInformation projectInformation = new ConcernProjectInformation();

        projectInformation.projectName = projectName;

        projectInformation.unitPrice = String.valueOf(propertyDetail.getData().getUnitPrice());
        SellUserPropertyMain.DataEntity.Node1Entity node1Entity = sellUserPropertyMain.getData().getNode1();
        projectInformation.handoverTime = node1Entity.getTime();

        SellUserPropertyMain.DataEntity.Node3Entity node3Entity = sellUserPropertyMain.getData().getNode3();
        String progress = node3Entity.getCurProgress();
        List<SellUserPropertyMain.DataEntity.Node4Entity> node4Entity = sellUserPropertyMain.getData().getNode4();

        // In this branch hasProgress is false and progressName, title, link and the other progress
        // fields stay null.
        if ("0".equals(progress) || node4Entity.isEmpty()) {
            projectInformation.hasProgress = false;
        } else {
            // Only the last node4 entry is read.
            SellUserPropertyMain.DataEntity.Node4Entity node = node4Entity.get(node4Entity.size() - 1);

            // hasProgress depends only on the summary; the fields below are filled even when it is
            // empty.
            if (TextUtils.isEmpty(node.getSummary())) {
                projectInformation.hasProgress = false;
            } else {
                projectInformation.hasProgress = true;
            }

            // curProgress is a 1-based index into node3's list, so "3" reads get(2).
            projectInformation.progressName = node3Entity.getList().get(Integer.valueOf(progress) - 1).getName();
            projectInformation.progressUploadTime = node.getDate();
            projectInformation.progressImage = node.getImg();
            projectInformation.progressSummary = node.getSummary();
            projectInformation.title = node.getTitle();
            projectInformation.link = sellUserPropertyMain.getData().getNode6();
        }
        return projectInformation;
    }

}
