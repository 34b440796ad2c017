/*
 * Contract for a selection of AcreageOption values, replaced from a set and exposed as an
 * ArrayList or HashSet.
 */
package com.selnebex.xiangzhu.model.contract;

import com.selnebex.xiangzhu.model.filter.AcreageOption;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public interface ProjectSetHolder {

    public void setProjects(Set<AcreageOption> options);

    public ArrayList<AcreageOption> getProjectList();

    public HashSet<AcreageOption> getProjectSet();

}
