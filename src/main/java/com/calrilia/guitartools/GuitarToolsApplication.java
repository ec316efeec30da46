/*
 * Application subclass that, on creation, initializes ErrorReporter and TunerManager with itself.
 * It also lazily builds one AppState holding a new AppRepository, two new d0_2 instances and a
 * back-reference to the application.
 */
package com.calrilia.guitartools;

import android.app.Application;

import androidx.lifecycle.d0_2;

import tuner.TunerManager;

import common.ErrorReporter;

import state.AppState;
import state.AppRepository;

public class GuitarToolsApplication extends Application {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    // lazily created singleton, shared by the activities
    public final AppState getAppState() {
        if (AppState.instance == null) {
            synchronized (AppState.class) {
                // Checked again under the class lock so two threads that both saw null cannot each
                // build and publish an AppState.
                if (AppState.instance == null) {
                    AppState appState = new AppState();
                    appState.repository = new AppRepository();
                    appState.firstLiveData = new d0_2();
                    appState.secondLiveData = new d0_2();
                    appState.application = this;
                    AppState.instance = appState;
                }
            }
        }
        return AppState.instance;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        ErrorReporter.getInstance(this);
        TunerManager.init(this);
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
    }
}
