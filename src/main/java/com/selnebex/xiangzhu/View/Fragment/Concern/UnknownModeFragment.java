package com.selnebex.xiangzhu.View.Fragment.Concern;

import android.support.v4.app.Fragment;

/** The page of a type that MyConcernPageGroupActivity has no page for: it shows nothing. */
public class UnknownModeFragment extends Fragment {
}
