/*
 * Supplies the AMap info window for person markers by matching each marker back to a TrackBean
 * through its title and snippet. One inflated view is kept and refilled for every marker. Its
 * detail label opens PersonnelDetailsActivity for the matched person.
 */
package com.privenix.dinergate.adapter.People;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.privenix.dinergate.R;
import com.privenix.dinergate.bean.TrackBeanList;
import com.privenix.dinergate.ui.main.people.PersonnelDetailsActivity;

import java.util.List;

public class PeopleMapAdapter implements AMap.InfoWindowAdapter {
    Context context;
    List<TrackBeanList.TrackBean> peopleBeens;
    /**
     * Inflated on the first getInfoWindow call and reused for every marker after that.
     */
    View infoWindow = null;


    public PeopleMapAdapter(Context context, List<TrackBeanList.TrackBean> beens) {
        this.context = context;
        peopleBeens = beens;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        if (infoWindow == null) {
            infoWindow = LayoutInflater.from(context).inflate(
                    R.layout.map_info_window, null);
        }
        TextView name = (TextView) infoWindow.findViewById(R.id.info_window_tv_name);
        TextView phone = (TextView) infoWindow.findViewById(R.id.info_window_tv_phone);
        TextView detail = (TextView) infoWindow.findViewById(R.id.info_window_tv_people_detail);
        // A bean matches only when its user name equals the marker title and its mobile equals the
        // marker snippet. The loop never stops early, so among duplicates the last match in the
        // list fills the view.
        for (int i = 0; i < peopleBeens.size(); i++) {
            final TrackBeanList.TrackBean trackBean = peopleBeens.get(i);
            if (trackBean.getUserName().equals(marker.getTitle()) && trackBean.getMobile().equals(marker.getSnippet())) {
                name.setText(trackBean.getUserName());
                phone.setText(trackBean.getMobile());
                detail.setText("查看详情");
                detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context,
                                PersonnelDetailsActivity.class);
                        // The id goes in as a String extra under "userId" through String.valueOf,
                        // whatever its numeric type.
                        intent.putExtra("userId", String.valueOf(trackBean.getUserId()));
                        context.startActivity(intent);
                    }
                });
            }
        }
        return infoWindow;
    }

    /**
     * getInfoWindow always returns the inflated view, so this contents callback returns null.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
