/*
 * Binds project names and adds alphabet section headers. Each row shows the name, plus a check
 * image if the project is selected. It then compares the upper-cased first pinyin letter of its
 * name with that of the row before. A header letter and a divider line appear only when the two
 * letters differ.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectName;
import com.selnebex.xiangzhu.utils.PinyinUtils;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.utils.adapter.ViewHolder;

import java.util.List;
import java.util.regex.Pattern;

class ProjectChoiceSectionAdapter extends BaseListAdapter<ProjectName> {
    final AdviserProjectChoiceActivity activity;

    ProjectChoiceSectionAdapter(AdviserProjectChoiceActivity activityArg, Context context, List<ProjectName> infos, int layoutId) {
        super(context, infos, layoutId);
        activity = activityArg;
    }

    @Override
    public void convert(ViewHolder holder, ProjectName projectName) {
        int position = holder.getPosition();
        holder.setText(R.id.projectName, projectName.Name);
        if (activity.selectedProjects.contains(projectName)) {
            holder.setVisible(R.id.checkImage, true);
        } else {
            holder.setVisible(R.id.checkImage, false);
        }

        char previousAlphabet = ' ', currentAlphabet = ' ';
        // Any exception, such as an empty pinyin string, leaves one or both letters as a space; if
        // both stay spaces, no header shows.
        try {
            // The previous row is read from mItems at position minus one, and for row 0 the
            // previous letter stays a space, so a header appears there. Names whose pinyin starts
            // with B, B, C give headers at rows 0 and 2.
            previousAlphabet = --position >= 0 ? PinyinUtils.toPinyin(mItems.get(position).Name).toUpperCase().charAt(0) : ' ';
            currentAlphabet = PinyinUtils.toPinyin(projectName.Name).toUpperCase().charAt(0);
        } catch (Exception e) {

        }
        // show the letter header only where the initial letter changes
        if (previousAlphabet != currentAlphabet) {
            holder.setVisible(R.id.title, true);
            holder.setVisible(R.id.dividerLine, true);
            holder.setText(R.id.title, String.valueOf(currentAlphabet));
        } else {
            holder.setVisible(R.id.title, false);
            holder.setVisible(R.id.dividerLine, false);
        }
    }

    /**
     * Matches only strings made entirely of ASCII letters; an empty string does not match.
     */
    private boolean isAlphabetic(String str) {
        Pattern pattern = Pattern.compile("^[a-zA-Z]+");
        return pattern.matcher(str).matches();
    }
}
