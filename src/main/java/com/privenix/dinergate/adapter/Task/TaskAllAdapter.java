/*
 * Backs a task ListView whose rows use one of three layouts, chosen from each task's status: 0 is
 * not started, 1 is under way and 2 is ended. getItemViewType maps the status to a layout type.
 * getView inflates or reuses that layout, fills a holder stored under a tag key for that type, and
 * binds the title, creation time and creator. The role string given to the constructor decides
 * which controls show and what tapping them does. Taps reach a BtnClickListener as row positions.
 */
package com.privenix.dinergate.adapter.Task;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privenix.dinergate.R;
import com.privenix.dinergate.bean.task.TaskBeanList;
import com.privenix.dinergate.utils.DateUtil;

import java.util.List;

/***
 * @description listView根据不同状态显示不同的控件
 */
public class TaskAllAdapter extends BaseAdapter {
    /**
     * Used only to inflate the three row layouts.
     */
    private Context context;
    /**
     * The adapter stores the caller's list reference, not a copy, so every getter reads whatever
     * that list holds when it is called.
     */
    private List<TaskBeanList.TaskBean> list;
    /**
     * Compared as a string. "1" hides the creator and the status tag and shows the ordinary tag
     * instead, and "2" takes the executor branches. Any other value, null included, takes the
     * remaining branches.
     */
    private String role;
    /**
     * Must be set through setListener before a wired control is tapped, because the click handlers
     * call it directly.
     */
    private BtnClickListener listener;
    // 将不同的的布局设置成常量
    private static final int TYP_NOSTART = 0;//尚未开始
    /**
     * Type values must stay within 0..2 because getViewTypeCount reports 3, and ListView keys its
     * recycle pools by these values.
     */
    private static final int TYP_UNDERWAY = 1;//进行中
    private static final int TYP_OVER = 2;//已结束

    // 点击事件的接口对象
    public void setListener(BtnClickListener listener) {
        // Replaces any earlier listener. Rows that are already bound also use the new one, because
        // their handlers read this field at tap time.
        this.listener = listener;
    }

    // 通过构造器将数据传递过来（role 用来判断人员角色）
    public TaskAllAdapter(Context context, List<TaskBeanList.TaskBean> list, String role) {
        this.context = context;
        this.list = list;
        this.role = role;
    }

    @Override
    public int getItemViewType(int position) { //根据position去判断该使用哪个item
        // Starts at TYP_NOSTART, so a status outside 0, 1 and 2 (for example 5) matches no branch
        // and gets the not-started layout.
        int type = TYP_NOSTART;
        // 拿到当前item
        TaskBeanList.TaskBean taskClassifyBen = list.get(position);
        if (taskClassifyBen.getStatus() == 0) {
            type = TYP_NOSTART;
        } else if (taskClassifyBen.getStatus() == 1) {
            type = TYP_UNDERWAY;
        } else if (taskClassifyBen.getStatus() == 2) {
            type = TYP_OVER;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() { // 返回布局总个数
        // Must equal the number of distinct values getItemViewType can return, so that ListView
        // keeps one recycle pool per layout.
        return 3;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an id follows the slot and not the task.
        return i;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // 添加一个ViewHolder的类来实现View的复用
        ViewHolderUnderway holderunderway = null;
        ViewHolderNoStart holdernostart = null;
        ViewHolderOver holderover = null;
        // 获取到当前item条目
        int type = getItemViewType(position);
        // On inflation all three holders are created, but only the one for this type is filled and
        // tagged, and the other two are dropped.
        if (convertView == null) {
            //进行中任务item
            holderunderway = new ViewHolderUnderway();
            //未开始任务item
            holdernostart = new ViewHolderNoStart();
            //已结束任务item
            holderover = new ViewHolderOver();
            //根据当前的状态去判断 convertview应该展示那个布局
            switch (type) {
                case TYP_NOSTART:
                    //尚未开始的任务
                    convertView = View.inflate(context, R.layout.listview_nostart_task_item, null);
                    holdernostart.missionTitle = convertView.findViewById(R.id.mission_title);
                    holdernostart.missionTime = convertView.findViewById(R.id.mission_time);
                    holdernostart.missionTag = convertView.findViewById(R.id.mission_tag);
                    holdernostart.topTag = convertView.findViewById(R.id.top_tag);
                    holdernostart.bottomTag = convertView.findViewById(R.id.bottom_tag);
                    //创建人
                    holdernostart.taskPublisher = convertView.findViewById(R.id.task_tv_publisher);
                    holdernostart.missionTagOrdinary = convertView.findViewById(R.id.mission_tag_ordinary);
                    // Each layout stores its holder under its own tag key, and the reuse branch
                    // reads it back with the same key for the same type.
                    convertView.setTag(R.id.tag_second, holdernostart);
                    break;
                case TYP_UNDERWAY:
                    // 进行中的任务
                    convertView = View.inflate(context, R.layout.listview_underway_task_item, null);
                    holderunderway.missionTitle = convertView.findViewById(R.id.doing_mission_title);
                    holderunderway.missionTime = convertView.findViewById(R.id.doing_mission_time);
                    holderunderway.missionTag = convertView.findViewById(R.id.doing_mission_tag);
                    holderunderway.textTag = convertView.findViewById(R.id.text_tag);
                    holderunderway.taskPublisher = convertView.findViewById(R.id.task_tv_publisher);
                    holderunderway.missionTagOrdinary = convertView.findViewById(R.id.doing_mission_tag_ordinary);
                    convertView.setTag(R.id.tag_first, holderunderway);
                    break;
                case TYP_OVER:
                    // 已结束的任务
                    convertView = View.inflate(context, R.layout.listview_over_task_item, null);
                    holderover.missionTitle = convertView.findViewById(R.id.end_mission_title);
                    holderover.missionTime = convertView.findViewById(R.id.end_mission_time);
                    holderover.missionTag = convertView.findViewById(R.id.end_mission_tag);
                    // 创建人
                    holderover.taskPublisher = convertView.findViewById(R.id.task_tv_publisher);
                    holderover.missionTagOrdinary = convertView.findViewById(R.id.end_mission_tag_ordinary);
                    convertView.setTag(R.id.tag_three, holderover);
                    break;
            }
        } else {
            // ViewHolder的复用以及数据的复用
            switch (type) {
                // ListView passes back a convertView from the pool for this same type, so the
                // holder under this type's key is the one set at inflation.
                case TYP_NOSTART:
                    holdernostart = (ViewHolderNoStart) convertView.getTag(R.id.tag_second);
                    break;
                case TYP_UNDERWAY:
                    holderunderway = (ViewHolderUnderway) convertView.getTag(R.id.tag_first);
                    break;
                case TYP_OVER:
                    holderover = (ViewHolderOver) convertView.getTag(R.id.tag_three);
                    break;
            }
        }
        // Worked case: status 1 with role "2" and isCheckOn "0" gives type 1 and the under-way
        // holder. The row shows a clickable 签到 tag that calls bottomTextClick(position).
        TaskBeanList.TaskBean taskClassifyBen = list.get(position);
        // 判断当前的列表应该展示哪些
        switch (type) {
            // For not-started rows, role "2" hides both action tags. Every other role wires topTag
            // to topTextClick and bottomTag to bottomTextClick, each with this row's position.
            case TYP_NOSTART:
                // 尚未开始的任务
                if ("1".equals(role)) {
                    // 隐藏创建人
                    holdernostart.taskPublisher.setVisibility(View.GONE);
                    // 隐藏任务标签
                    holdernostart.missionTag.setVisibility(View.GONE);
                    // 展示普通标签
                    holdernostart.missionTagOrdinary.setVisibility(View.VISIBLE);
                }
                // 任务标题
                holdernostart.missionTitle.setText(taskClassifyBen.getName());
                // 创建时间
                holdernostart.missionTime.setText(DateUtil.formatTime(taskClassifyBen.getCreateTime(), "yyyy.MM.dd HH:mm"));
                // 创建人
                holdernostart.taskPublisher.setText(taskClassifyBen.getCreateName());
                // 根据用户角色展示不同的效果
                if ("2".equals(role)) { // 执行者效果
                    // 隐藏上下两个操作标签
                    holdernostart.topTag.setVisibility(View.GONE);
                    holdernostart.bottomTag.setVisibility(View.GONE);
                } else {//其他人效果（显示上下两个操作标签）
                    // Listeners are set again on every bind, so a recycled row reports the
                    // position captured from this call's final parameter and not the one it was
                    // first built for.
                    holdernostart.topTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.topTextClick(position);
                        }
                    });
                    holdernostart.bottomTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.bottomTextClick(position);
                        }
                    });
                }
                break;
            // 进行中的任务
            case TYP_UNDERWAY:
                // Role "1" makes the same creator, tag and ordinary-tag swap as in not-started
                // rows.
                if ("1".equals(role)) {
                    // 隐藏创建人
                    holderunderway.taskPublisher.setVisibility(View.GONE);
                    // 隐藏任务标签
                    holderunderway.missionTag.setVisibility(View.GONE);
                    // 展示普通标签
                    holderunderway.missionTagOrdinary.setVisibility(View.VISIBLE);
                }
                // 任务标题
                holderunderway.missionTitle.setText(taskClassifyBen.getName());
                // 创建时间
                holderunderway.missionTime.setText(DateUtil.formatTime(taskClassifyBen.getCreateTime(), "yyyy.MM.dd HH:mm"));
                // 创建人
                holderunderway.taskPublisher.setText(taskClassifyBen.getCreateName());

                // 根据用户角色展示不同的效果
                if ("2".equals(role)) { // 执行者
                    // Covers a non-null value other than "0". Only "1" changes the tag to the
                    // signed-in look and drops the tap a recycled row may still hold. Any other
                    // value leaves textTag as it was.
                    if (!"0".equals(taskClassifyBen.getIsCheckOn()) && taskClassifyBen.getIsCheckOn() != null) {
                        if ("1".equals(taskClassifyBen.getIsCheckOn())) {
                            holderunderway.textTag.setText("已签到");
                            holderunderway.textTag.setBackgroundResource(R.drawable.task_list_view_sign_in_background);
                            holderunderway.textTag.setOnClickListener(null);
                            holderunderway.textTag.setClickable(false);
                        }
                    } else {
                        // A null or "0" check-in state shows the clickable 签到 tag with the normal
                        // background.
                        holderunderway.textTag.setText("签到");
                        holderunderway.textTag.setBackgroundResource(R.drawable.task_button_press_normal_state);
                        holderunderway.textTag.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                listener.bottomTextClick(position);
                            }
                        });
                    }
                } else {//其他人效果（显示"结束任务"）
                    // Check-in and 结束任务 both report through bottomTextClick, so the host has to
                    // tell them apart by role.
                    holderunderway.textTag.setText("结束任务");
                    holderunderway.textTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.bottomTextClick(position);
                        }
                    });
                }
                break;
            // 已结束的任务
            case TYP_OVER:
                // Ended rows have no action controls. Apart from the role "1" swap, they differ
                // from the other types only by their fixed status tag.
                if ("1".equals(role)) {
                    // 隐藏创建人
                    holderover.taskPublisher.setVisibility(View.GONE);
                    // 隐藏状态标签
                    holderover.missionTag.setVisibility(View.GONE);
                    // 展示普通标签
                    holderover.missionTagOrdinary.setVisibility(View.VISIBLE);
                }
                // 创建人
                holderover.taskPublisher.setText(taskClassifyBen.getCreateName());
                // 任务标题
                holderover.missionTitle.setText(taskClassifyBen.getName());
                // 创建时间
                holderover.missionTime.setText(DateUtil.formatTime(taskClassifyBen.getCreateTime(), "yyyy.MM.dd HH:mm"));
                // The status text and background are the same for every ended row, whatever the
                // role, although role "1" hides this tag.
                holderover.missionTag.setText("已结束");
                holderover.missionTag.setBackgroundResource(R.drawable.task_list_view_over_status_background);
                break;

        }
        // The row is returned so that ListView can recycle it into the pool for this type.
        return convertView;
    }

    /**
     * 未开始的任务
     */
    class ViewHolderNoStart {
        public TextView missionTitle; // 任务标题
        public TextView missionTime;  // 任务时间
        public TextView missionTag;   // 任务标签
        /**
         * Wired to topTextClick unless role is "2", which hides it.
         */
        public TextView topTag;  //上方的文本标签
        /**
         * Wired to bottomTextClick unless role is "2", which hides it.
         */
        public TextView bottomTag; //下方的文本标签
        public TextView taskPublisher; //创建人
        public TextView missionTagOrdinary;//普通标签
    }

    /**
     * 进行中的任务
     */
    class ViewHolderUnderway {
        public TextView missionTitle; // 进行中的任务标题
        public TextView missionTime;  // 进行中的任务时间
        public TextView missionTag;   // 进行中的任务标签
        /**
         * Shows 签到, 已签到 or 结束任务 depending on role and check-in state. Taps report through
         * bottomTextClick.
         */
        public TextView textTag;  //下方文本标签
        public TextView taskPublisher; //创建人
        public TextView missionTagOrdinary;//普通标签
    }

    /**
     * 已结束的任务
     */
    class ViewHolderOver {
        public TextView missionTitle; // 任务标题
        public TextView missionTime;  // 任务时间
        public TextView missionTag;   // 任务状态标签
        public TextView taskPublisher; //创建人
        public TextView missionTagOrdinary; // 普通标签
    }

    //点击接口，上下标签的监听
    public interface BtnClickListener {
        /**
         * Called with the row position when the top tag of a not-started row is tapped.
         */
        void topTextClick(int position);

        /**
         * Called with the row position from a not-started row's bottom tag, from the under-way 签到
         * tag, or from the under-way 结束任务 tag.
         */
        void bottomTextClick(int position);
    }
}
