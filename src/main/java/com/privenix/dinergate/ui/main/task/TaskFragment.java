/*
 * Hosts the task tabs: a ViewPager of four child list fragments, plus four tab labels whose
 * underline views follow the selected page. Tapping a label sets the pager's current item, and the
 * pager's page-change listener then calls changeState, so both swipes and taps restyle the tabs
 * along the same path. onResume sets the toolbar title and the publish action each time the
 * fragment resumes. onActivityCreated builds the pager and then runs the role check on the
 * toolbar's right view.
 */
package com.privenix.dinergate.ui.main.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.privenix.core.base.BaseFragment;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;

import java.util.ArrayList;
import java.util.List;

//任务主界面
public class TaskFragment extends BaseFragment {
    @Bind(R.id.line_all)
    View lineAll;
    @Bind(R.id.line_doing)
    View lineDoing;
    @Bind(R.id.line_no_start)
    View lineNoStart;
    @Bind(R.id.line_end)
    View lineEnd;
    @Bind(R.id.all_mission)
    TextView allMission;
    @Bind(R.id.doing_mission)
    TextView doingMission;
    @Bind(R.id.no_start_mission)
    TextView noStartMission;
    @Bind(R.id.end_nission)
    TextView endMission;
    @Bind(R.id.mission_viewpager)
    ViewPager missionViewPager;
    /**
     * Pages are in tab order: index 0 all, 1 underway, 2 not started, 3 over. OnClick and
     * changeState rely on these same indices.
     */
    private List<Fragment> fragmentList;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent container; the @Bind fields refer to views in this layout.
        View view = inflater.inflate(R.layout.main_task_main_layout, null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbar("任务", R.color.text_black);
        // The publish action opens ReleaseTaskActivity with a fade-in and fade-out transition.
        setRightView("+发布任务", 0, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), ReleaseTaskActivity.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            }
        }, R.color.text_red);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The pager is built first, then initView hides the right action for role "2".
        initViewPager();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the child fragment references; the null check covers a destroy before
        // initViewPager ever ran.
        if (fragmentList != null) {
            fragmentList.clear();
            fragmentList = null;
        }
    }

    private void initView() {
        if ("2".equals(CoreConstant.loginUser.getRole())) {
            goneRightView();
        }
    }

    private void initViewPager() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new TaskAllFragment());
        fragmentList.add(new TaskUnderwayListFragment());
        fragmentList.add(new TaskNoStartListFragment());
        fragmentList.add(new TaskOverListFragment());
        // Keeps up to two pages on each side of the current one. From positions 1 and 2 all four
        // pages stay loaded, and from an end page only the far page may be released.
        missionViewPager.setOffscreenPageLimit(2);
        // Uses the child fragment manager because these pages are nested in this fragment. getItem
        // returns the pre-built instances from fragmentList rather than creating new ones.
        missionViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        missionViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and also for the setCurrentItem calls made by OnClick.
                changeState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Each label jumps to its page index; the page-change listener restyles the tabs, not this
     * method. Clicks that AntiShake.check flags are dropped.
     */
    @OnClick({R.id.all_mission, R.id.doing_mission, R.id.no_start_mission, R.id.end_nission})
    public void OnClick(View view) {
        if (!AntiShake.check(view.getId())) {
            switch (view.getId()) {
                case R.id.all_mission:
                    missionViewPager.setCurrentItem(0);
                    break;
                case R.id.doing_mission:
                    missionViewPager.setCurrentItem(1);
                    break;
                case R.id.no_start_mission:
                    missionViewPager.setCurrentItem(2);
                    break;
                case R.id.end_nission:
                    missionViewPager.setCurrentItem(3);
                    break;
            }
        }
    }

    /**
     * Shows only the underline of the selected tab and colours its label text_red, with the other
     * three in text_gray. For example, position 2 shows lineNoStart and turns noStartMission red.
     * Positions outside 0 to 3 change nothing.
     */
    private void changeState(int position) {
        if (position == 0) {
            lineAll.setVisibility(View.VISIBLE);
            lineDoing.setVisibility(View.GONE);
            lineNoStart.setVisibility(View.GONE);
            lineEnd.setVisibility(View.GONE);
            allMission.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
            doingMission.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
            noStartMission.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
            endMission.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
        } else if (position == 1) {
            lineAll.setVisibility(View.GONE);
            lineDoing.setVisibility(View.VISIBLE);
            lineNoStart.setVisibility(View.GONE);
            lineEnd.setVisibility(View.GONE);
            allMission.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
            doingMission.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
            noStartMission.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
            endMission.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
        } else if (position == 2) {
            lineAll.setVisibility(View.GONE);
            lineDoing.setVisibility(View.GONE);
            lineNoStart.setVisibility(View.VISIBLE);
            lineEnd.setVisibility(View.GONE);
            allMission.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
            doingMission.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
            noStartMission.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
            endMission.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
        } else if (position == 3) {
            lineAll.setVisibility(View.GONE);
            lineDoing.setVisibility(View.GONE);
            lineNoStart.setVisibility(View.GONE);
            lineEnd.setVisibility(View.VISIBLE);
            allMission.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
            doingMission.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
            noStartMission.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
            endMission.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
        }
    }
}
