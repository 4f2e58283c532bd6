/*
 * Hosts the main screen: a radio group of five tabs, each mapped to one fragment shown in a shared
 * container. The first onStart builds the fragment list; each onStart installs the selection
 * listener, then checks the tab stored in the static position, which fires the listener and so
 * performs the first switch.
 * Switching hides the current fragment and adds or shows the target, so visited fragments stay
 * attached while hidden. Users with role "2" lose the people tab, and back must be pressed twice
 * within two seconds to close.
 */
package com.privenix.dinergate.ui.main;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;

import com.privenix.core.base.BaseActivity;
import com.privenix.core.constant.CoreConstant;
import com.privenix.dinergate.R;
import com.privenix.dinergate.ui.main.attendance.AttendanceFragment;
import com.privenix.dinergate.ui.main.customer.CustomerFragment;
import com.privenix.dinergate.ui.main.mine.MineMainFragment;
import com.privenix.dinergate.ui.main.people.PeopleFragment;
import com.privenix.dinergate.ui.main.task.TaskFragment;

import java.util.ArrayList;
import java.util.List;

public class NavigationActivity extends BaseActivity {
    @Bind(R.id.navRadioGroup)
    RadioGroup navRadioGroup;//主导航RADIOGROUP
    @Bind(R.id.peopleTabRadioButton)
    RadioButton peopleTabRadioButton;

    /**
     * Indexed by the constants below; list order must match the position values the listener
     * assigns.
     */
    private List<Fragment> baseFragment;
    private Fragment content;

    //定义五个静态变量
    private static final int MISSION=0;//任务
    private static final int ATTENDANCE=1;//考勤
    private static final int CUSTOMER=2;//客户
    private static final int PEOPLE=3;//人员
    private static final int MINE=4;//我的


    /**
     * Static, so the last chosen tab outlives this activity instance within the process and is
     * checked again in initPosition.
     */
    private static  int position=MISSION;//tab的位置

    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
     * prompt.
     */
    private long mExitTime=0;//退出程序的时间点 便于两次间隔判断

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_navagation);

        //권한의 역할 구분, 역할이 "2"인 경우 인원 탭을 숨김
        if("2".equals(CoreConstant.loginUser.getRole())){
            peopleTabRadioButton.setVisibility(View.GONE);
            if (position == PEOPLE) position = MISSION;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (baseFragment == null) initFragment();
        setListener();
        // Must follow setListener: checking a button fires the listener, which is what puts a
        // fragment on screen.
        initPosition();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    /**
     * Empty and without a super call, so the framework saves no view or fragment state for this
     * activity here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    //初始化默认的Fragment
    private void initPosition(){
        switch (position){
            case MISSION:
                navRadioGroup.check(R.id.taskTabRadioButton);
                break;
            case ATTENDANCE:
                navRadioGroup.check(R.id.attendanceTabRadioButton);
                break;
            case CUSTOMER:
                navRadioGroup.check(R.id.customerTabRadioButton);
                break;
            case PEOPLE:
                navRadioGroup.check(R.id.peopleTabRadioButton);
                break;
            case MINE:
                navRadioGroup.check(R.id.mineTabRadioButton);
                break;
            // position only ever holds 0 to 4, so this branch just mirrors MISSION.
            default:
                navRadioGroup.check(R.id.taskTabRadioButton);
                break;
        }

    }

    private void initFragment(){
        baseFragment=new ArrayList<>();
        baseFragment.add(new TaskFragment());
        baseFragment.add(new AttendanceFragment());
        baseFragment.add(new CustomerFragment());
        baseFragment.add(new PeopleFragment());
        baseFragment.add(new MineMainFragment());

    }

    private void setListener(){
        navRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId){
                    case R.id.taskTabRadioButton:
                        position=MISSION;
                        break;
                    case R.id.attendanceTabRadioButton:
                        position=ATTENDANCE;
                        break;
                    case R.id.customerTabRadioButton:
                        position=CUSTOMER;
                        break;
                    case R.id.peopleTabRadioButton:
                        position=PEOPLE;
                        break;
                    case R.id.mineTabRadioButton:
                        position=MINE;
                        break;
                    default:
                        position=MISSION;
                        break;

                }

                // Looks up the fragment by the index just set, e.g. the customer tab sets CUSTOMER
                // and gets CustomerFragment.
                Fragment to= baseFragment.get(position);

                switchFragment(content,to);


            }
        });
    }

    private void switchFragment(Fragment from,Fragment to){
        // Selecting the fragment already shown does nothing; content is updated first so the next
        // switch hides this one.
        if (from!=to) {
            content=to;
            FragmentTransaction ft= getSupportFragmentManager().beginTransaction();
            //判断是否以添加，没有添加就add，添加了就hide,show

            if(!to.isAdded()){
                // from is null on the very first switch, when nothing has been shown yet.
                if (from!=null){
                    ft.hide(from);
                }
                if (to!=null){
                    ft.add(R.id.contentFrameLayout,to).commit();
                }
            }else{
                if (from!=null){
                    ft.hide(from);
                }
                if (to!=null){
                    ft.show(to).commit();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //백버튼을 두번 눌러야 종료
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms stores that time; a second at 11500 ms gives 1500, not
            // over 2000, so the activity finishes.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this,"再按一次退出程序",Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
