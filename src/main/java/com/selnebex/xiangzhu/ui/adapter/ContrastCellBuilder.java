/*
 * Builds flat lists of ContrastCell for comparing projects side by side. Each info group reads two
 * parallel string arrays from resources, field names and row titles. For each field it emits one
 * cell per project, reading the ProjectIndicators field of that name by reflection. The output is
 * row-major: with 3 projects and 2 fields, cells 0 to 2 belong to field one and cells 3 to 5 to
 * field two, and only cells 0 and 3 carry titles.
 */
package com.selnebex.xiangzhu.ui.adapter;

import android.content.Context;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ContrastCell;
import com.selnebex.xiangzhu.model.bean.ProjectIndicators;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ContrastCellBuilder {

    Context context;
    List<ProjectIndicators> projects;

    public ContrastCellBuilder(Context context, List<ProjectIndicators> projects) {
        this.context = context;
        this.projects = projects;
    }
    
    /**
     * Clears the list it is given, then adds one header cell per project, with the picture URL as
     * content and the name as title.
     */
    public void fillCells(List<ContrastCell> list) {
        if(list == null) {
            list = new ArrayList<>();
        }else{
            list.clear();
        }
        ContrastCell cell;
        for (ProjectIndicators item : projects) {
            cell = new ContrastCell();
            cell.content = item.PicUrl;
            cell.title = item.Name;
            list.add(cell);
        }
    }

    /**
     * Any reflection failure, such as an unknown field name, is passed on to the caller as
     * Exception.
     */
    public List<ContrastCell> buildBasicInfoCells() throws Exception{
        List<ContrastCell> cells = new ArrayList<ContrastCell>();
        String[] fieldNames = context.getResources().getStringArray(R.array.contrast_basic_info_fields_name);
        String[] titleNames = context.getResources().getStringArray(R.array.contrast_basic_info_title_name);
        // titleNames is read by the same index, so it must be at least as long as fieldNames or
        // this throws ArrayIndexOutOfBoundsException.
        for (int colIndex = 0; colIndex < fieldNames.length; colIndex++) {
            cells.addAll(buildCells(fieldNames[colIndex], titleNames[colIndex]));
        }
        return cells;
    }

    public List<ContrastCell> buildCircumInfoCells() throws Exception {
        List<ContrastCell> cells = new ArrayList<ContrastCell>();
        String[] fieldNames = context.getResources().getStringArray(R.array.contrast_circum_info_fields_name);
        String[] titleName = context.getResources().getStringArray(R.array.contrast_circum_info_title_name);
        // The same parallel-array rule applies to the circum arrays.
        for (int colIndex = 0; colIndex < fieldNames.length; colIndex++) {
            cells.addAll(buildCells(fieldNames[colIndex], titleName[colIndex]));
        }
        return cells;
    }
    
    public List<ContrastCell> buildOtherInfoCells() throws Exception {
        List<ContrastCell> cells = new ArrayList<ContrastCell>();
        String[] fieldNames = context.getResources().getStringArray(R.array.contrast_other_info_fields_name);
        String[] titleName = context.getResources().getStringArray(R.array.contrast_other_info_title_name);
        // The same parallel-array rule applies to the other-info arrays.
        for (int colIndex = 0; colIndex < fieldNames.length; colIndex++) {
            cells.addAll(buildCells(fieldNames[colIndex], titleName[colIndex]));
        }
        return cells;
    }
    
    // Only the first project's cell of a row carries the title.
    private List<ContrastCell> buildCells(String fieldName, String title)
            throws Exception {
        List<ContrastCell> cells = new ArrayList<ContrastCell>();
        ContrastCell cell = null;
        boolean isFirstCell = true;
        String temp = null;
        // Every project yields a cell, even when its value is null, so the columns stay aligned
        // across rows.
        for(ProjectIndicators item : projects) {
            cell = new ContrastCell(); 
            if(isFirstCell) {
                isFirstCell = false;
                cell.title = title;
            }
            temp = readFieldValue(item, fieldName);
            cell.content = temp;
            cells.add(cell);
        }
        return cells;
    }

    private String readFieldValue(ProjectIndicators item, String fieldName)
            throws Exception {
        Class<? extends ProjectIndicators> clazz = item.getClass();
        // getDeclaredField finds only fields declared on the runtime class itself, not inherited
        // ones; an unknown name throws NoSuchFieldException.
        Field field = clazz.getDeclaredField(fieldName);
        // Allows fields that are not public to be read.
        field.setAccessible(true);
        // The field must hold a String; any other type throws ClassCastException.
        String value = (String) field.get(item);
        return value;
    }

}
