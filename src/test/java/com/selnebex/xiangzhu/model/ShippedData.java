package com.selnebex.xiangzhu.model;

import android.content.Context;
import android.os.AsyncTask;

import com.selnebex.xiangzhu.model.bean.HouseConcern;
import com.selnebex.xiangzhu.model.bean.ProjectName;
import com.selnebex.xiangzhu.model.bean.QuestionnaireItem;
import com.selnebex.xiangzhu.model.contract.CompositeHolder;
import com.selnebex.xiangzhu.model.contract.ResultHolder;
import com.selnebex.xiangzhu.model.db.beangenerator.ProjectCompareListAccessor;
import com.selnebex.xiangzhu.model.db.beangenerator.QuestionItemReader;
import com.selnebex.xiangzhu.model.facade.ModelFacade;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.FutureTask;

/**
 * MyApplication.onCreate loads the shipped data in an AsyncTask; tests wait for it here. The
 * model's singletons outlive a test: the user's answers and compare list stay in the user
 * database of the first test that used them, and the filter stores keep the choices they last
 * saved. A test that needs an empty list or no answers makes them so first; one that saves
 * choices puts a new user's back after it.
 */
public class ShippedData {
    public static void await() throws Exception {
        FutureTask<Void> marker = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
            }
        }, null);
        // AsyncTask.execute runs its tasks one after the other on this executor
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get();
    }

    /** No questionnaire answers and no concerns saved. */
    public static void noAnswersYet() throws Exception {
        await();
        QuestionItemReader.GetInstance().SaveQuestions(new ArrayList<QuestionnaireItem>());
        QuestionItemReader.GetInstance().SaveConcerns(new ArrayList<HouseConcern>());
    }

    /** No project in the compare list. */
    public static void emptyCompareList() throws Exception {
        await();
        ProjectCompareListAccessor list = ProjectCompareListAccessor.GetInstance();
        for (ProjectName name : list.GetProjects()) {
            list.RemoveProject(name.Id);
        }
    }

    /**
     * Saves a new user's filter choices in the stores that tests save: a new app finds no saved
     * file and keeps the tree that its store parsed or saved before. (Choices set and not saved
     * go at the next app's start.)
     */
    public static void saveNewUsersChoices() {
        Context context = RuntimeEnvironment.getApplication();
        CompositeHolder projects = ModelFacade.getRoomSource();
        projects.clearConditions();
        projects.setStations(Collections.emptySet());
        projects.setMarkers(Collections.emptySet());
        projects.setModes(Collections.emptySet());
        projects.onDetach(context);
        ModelFacade.getScenicSource().setDistricts(Collections.emptySet());
        ModelFacade.getScenicSource().onDetach(context);
        ModelFacade.getTicketSource().setModes(Collections.emptySet());
        ModelFacade.getTicketSource().onDetach(context);
        // public transport within 30 minutes, the trip that the filters default to
        ResultHolder trip = ModelFacade.getTransportSource();
        trip.setSelection(trip.getSelectionList().get(1));
        trip.setHouse(trip.getHouseList().get(1));
        trip.setModes(Collections.emptySet());
        trip.setStations(Collections.emptySet());
        trip.onDetach(context);
    }
}
