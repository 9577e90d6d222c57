package msd.n2g.n3g;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import chart.view.GraphView;
import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.classes.graph.GraphBuilder;
import msd.n2g.n3g.db.DayUsageDb;

@SuppressLint({"SetJavaScriptEnabled", "CutPasteId"})
public class LocalActivities extends Activity
{	
	Context context;
	
	int colorTheme;
	View currentView;
	TextView textView;
	boolean purchased;
	ViewGroup bottomContainer;
	ColorDefaults helper = new ColorDefaults();
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	
	/*
	 * Graph types: 0 - mobile and total, 1 - mobile per network type, 2 - total minus mobile.
	 * -1 loads the saved type.
	 */
	public void showGraph(int graphType){
		try{
			if (graphType == -1) {
				// A type of -1 reads the saved choice, defaulting to 0. Any value other than 0, 1
				// or 2 leaves all series at zero and falls through to the single-series chart.
				graphType = prefs.getInt("DataShowGraphBarType", 0);
			}
			
			// The container is cleared first so that repeated calls, such as tab clicks, replace
			// the graph instead of stacking views below it.
			bottomContainer.removeAllViews();
			
			currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_graph, null);
    		bottomContainer.addView(currentView);
    		
			long[] yActualBytesUp = new long[12];
			long[] yActualBytesDown = new long[12];
			long[] yActualBytesUp2 = new long[12];
			long[] yActualBytesUp3 = new long[12];
			long[] yActualBytesDown2 = new long[12];
			long[] yActualBytesDown3 = new long[12];
    		
    		// Only rows for the year returned first by getDateParts are read, so the chart always
    		// covers that single year.
    		int year = helper.getDateParts()[0];
    		DayUsageDb dayUsageDb = new DayUsageDb(context);
        	dayUsageDb.open();
    			Cursor cursor = dayUsageDb.getYearCursor(year);
    			while (cursor.moveToNext()) {
    				int type = cursor.getInt(0);
    				
    				if (graphType == 0){
    					// Months 1 to 12 in column 0 map to indexes 0 to 11. Rows with any other
    					// month value are skipped. Columns 1 and 2 are summed into the up series
    					// and columns 3 and 4 into the down series.
    					if (type == 1) yActualBytesUp[0] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 2) yActualBytesUp[1] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 3) yActualBytesUp[2] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 4) yActualBytesUp[3] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 5) yActualBytesUp[4] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 6) yActualBytesUp[5] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 7) yActualBytesUp[6] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 8) yActualBytesUp[7] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 9) yActualBytesUp[8] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 10) yActualBytesUp[9] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 11) yActualBytesUp[10] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 12) yActualBytesUp[11] += cursor.getLong(1) + cursor.getLong(2);
    					
    					if (type == 1) yActualBytesDown[0] += cursor.getLong(3) + cursor.getLong(4);
    					else if (type == 2) yActualBytesDown[1] += cursor.getLong(3) + cursor.getLong(4);
    					else if (type == 3) yActualBytesDown[2] += cursor.getLong(3) + cursor.getLong(4);
    					else if (type == 4) yActualBytesDown[3] += cursor.getLong(3) + cursor.getLong(4);
    					else if (type == 5) yActualBytesDown[4] += cursor.getLong(3) + cursor.getLong(4);
    					else if (type == 6) yActualBytesDown[5] += cursor.getLong(3) + cursor.getLong(4);
    					else if (type == 7) yActualBytesDown[6] += cursor.getLong(3) + cursor.getLong(4);
    					else if (type == 8) yActualBytesDown[7] += cursor.getLong(3) + cursor.getLong(4);
    					else if (type == 9) yActualBytesDown[8] += cursor.getLong(3) + cursor.getLong(4);
    					else if (type == 10) yActualBytesDown[9] += cursor.getLong(3) + cursor.getLong(4);
    					else if (type == 11) yActualBytesDown[10] += cursor.getLong(3) + cursor.getLong(4);
    					else if (type == 12) yActualBytesDown[11] += cursor.getLong(3) + cursor.getLong(4);
    				}else if (graphType == 1){
    					// Column 5 picks the bucket: 1 or 2 go to the first series, 3, 8, 9, 10 or
    					// 14 to the second, 13 or 15 to the third, 4, 5, 6, 7 or 12 to the fourth.
    					// Any other value adds to no per-type series but still adds to the monthly
    					// total below.
    					int rat = cursor.getInt(5);
    					if (rat == 1 || rat == 2){
    						if (type == 1) yActualBytesUp2[0] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 2) yActualBytesUp2[1] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 3) yActualBytesUp2[2] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 4) yActualBytesUp2[3] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 5) yActualBytesUp2[4] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 6) yActualBytesUp2[5] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 7) yActualBytesUp2[6] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 8) yActualBytesUp2[7] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 9) yActualBytesUp2[8] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 10) yActualBytesUp2[9] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 11) yActualBytesUp2[10] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 12) yActualBytesUp2[11] += cursor.getLong(1) + cursor.getLong(2);
    					}else if (rat == 3 || rat == 8 || rat == 9 || rat == 10 || rat == 14){
    						if (type == 1) yActualBytesUp3[0] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 2) yActualBytesUp3[1] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 3) yActualBytesUp3[2] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 4) yActualBytesUp3[3] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 5) yActualBytesUp3[4] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 6) yActualBytesUp3[5] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 7) yActualBytesUp3[6] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 8) yActualBytesUp3[7] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 9) yActualBytesUp3[8] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 10) yActualBytesUp3[9] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 11) yActualBytesUp3[10] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 12) yActualBytesUp3[11] += cursor.getLong(1) + cursor.getLong(2);
    					}else if (rat == 13 || rat == 15){
    						if (type == 1) yActualBytesDown2[0] += cursor.getLong(1) + cursor.getLong(2);
					        else if (type == 2) yActualBytesDown2[1] += cursor.getLong(1) + cursor.getLong(2);
					        else if (type == 3) yActualBytesDown2[2] += cursor.getLong(1) + cursor.getLong(2);
					        else if (type == 4) yActualBytesDown2[3] += cursor.getLong(1) + cursor.getLong(2);
					        else if (type == 5) yActualBytesDown2[4] += cursor.getLong(1) + cursor.getLong(2);
					        else if (type == 6) yActualBytesDown2[5] += cursor.getLong(1) + cursor.getLong(2);
					        else if (type == 7) yActualBytesDown2[6] += cursor.getLong(1) + cursor.getLong(2);
					        else if (type == 8) yActualBytesDown2[7] += cursor.getLong(1) + cursor.getLong(2);
					        else if (type == 9) yActualBytesDown2[8] += cursor.getLong(1) + cursor.getLong(2);
					        else if (type == 10) yActualBytesDown2[9] += cursor.getLong(1) + cursor.getLong(2);
					        else if (type == 11) yActualBytesDown2[10] += cursor.getLong(1) + cursor.getLong(2);
					        else if (type == 12) yActualBytesDown2[11] += cursor.getLong(1) + cursor.getLong(2);
    					}else if (rat == 4 || rat == 5 || rat == 6 || rat == 7 || rat == 12){
    						if (type == 1) yActualBytesDown3[0] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 2) yActualBytesDown3[1] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 3) yActualBytesDown3[2] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 4) yActualBytesDown3[3] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 5) yActualBytesDown3[4] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 6) yActualBytesDown3[5] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 7) yActualBytesDown3[6] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 8) yActualBytesDown3[7] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 9) yActualBytesDown3[8] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 10) yActualBytesDown3[9] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 11) yActualBytesDown3[10] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 12) yActualBytesDown3[11] += cursor.getLong(1) + cursor.getLong(2);
    					}
    					
    					// every network type also counts toward the month's total
    					if (type == 1) yActualBytesUp[0] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 2) yActualBytesUp[1] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 3) yActualBytesUp[2] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 4) yActualBytesUp[3] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 5) yActualBytesUp[4] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 6) yActualBytesUp[5] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 7) yActualBytesUp[6] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 8) yActualBytesUp[7] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 9) yActualBytesUp[8] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 10) yActualBytesUp[9] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 11) yActualBytesUp[10] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 12) yActualBytesUp[11] += cursor.getLong(1) + cursor.getLong(2);
    				}else if (graphType == 2){
    					// Type 2 stores (columns 3 + 4) minus (columns 1 + 2) per month in the up
    					// series. A row where the first pair is larger than the second makes the
    					// month's sum smaller and can make it negative.
    					if (type == 1) yActualBytesUp[0] += cursor.getLong(3) + cursor.getLong(4) - (cursor.getLong(1) + cursor.getLong(2));
    					else if (type == 2) yActualBytesUp[1] += cursor.getLong(3) + cursor.getLong(4) - (cursor.getLong(1) + cursor.getLong(2));
    					else if (type == 3) yActualBytesUp[2] += cursor.getLong(3) + cursor.getLong(4) - (cursor.getLong(1) + cursor.getLong(2));
    					else if (type == 4) yActualBytesUp[3] += cursor.getLong(3) + cursor.getLong(4) - (cursor.getLong(1) + cursor.getLong(2));
    					else if (type == 5) yActualBytesUp[4] += cursor.getLong(3) + cursor.getLong(4) - (cursor.getLong(1) + cursor.getLong(2));
    					else if (type == 6) yActualBytesUp[5] += cursor.getLong(3) + cursor.getLong(4) - (cursor.getLong(1) + cursor.getLong(2));
    					else if (type == 7) yActualBytesUp[6] += cursor.getLong(3) + cursor.getLong(4) - (cursor.getLong(1) + cursor.getLong(2));
    					else if (type == 8) yActualBytesUp[7] += cursor.getLong(3) + cursor.getLong(4) - (cursor.getLong(1) + cursor.getLong(2));
    					else if (type == 9) yActualBytesUp[8] += cursor.getLong(3) + cursor.getLong(4) - (cursor.getLong(1) + cursor.getLong(2));
    					else if (type == 10) yActualBytesUp[9] += cursor.getLong(3) + cursor.getLong(4) - (cursor.getLong(1) + cursor.getLong(2));
    					else if (type == 11) yActualBytesUp[10] += cursor.getLong(3) + cursor.getLong(4) - (cursor.getLong(1) + cursor.getLong(2));
    					else if (type == 12) yActualBytesUp[11] += cursor.getLong(3) + cursor.getLong(4) - (cursor.getLong(1) + cursor.getLong(2));
    				}
    			}
    		// The cursor and database are closed only on this path. An exception thrown while
    		// reading skips these two lines and is caught below.
    		cursor.close();
    		dayUsageDb.close();
    		
    		// Byte totals become whole megabytes by integer division, so anything under 1 MB in a
    		// month shows as 0. Example: 3,000,000 bytes / 1024 / 1024 = 2 MB. The down series is
    		// only converted for type 0, because only that type fills it.
    		for (int i = 0; i < 12; i++) { 
    			yActualBytesUp[i] = yActualBytesUp[i] / 1024 / 1024;
    			if (graphType == 0) yActualBytesDown[i] = yActualBytesDown[i] / 1024 / 1024;
    		}
    		
    		boolean CDMA = false;
    		// Per-type conversion and stacking run only for purchased users on type 1. The inner
    		// check repeats the outer one and changes nothing.
    		if (purchased && graphType == 1){
    			if (purchased){
	    			for (int i = 0; i < 12; i++) { 
		    			yActualBytesUp2[i] = yActualBytesUp2[i] / 1024 / 1024;
		    			yActualBytesUp3[i] = yActualBytesUp3[i] / 1024 / 1024;
		    			yActualBytesDown2[i] = yActualBytesDown2[i] / 1024 / 1024;
		    			yActualBytesDown3[i] = yActualBytesDown3[i] / 1024 / 1024;
		    		}
	    			// stack the bars: each network type is drawn on top of the previous ones
	    			for (int i = 0; i < 12; i++) { 
	    				// The series are stacked from the first bucket up, so each is rewritten as
	    				// a running sum. A month whose own bucket is zero keeps zero instead of
	    				// inheriting the sum below it, so its bar is drawn empty rather than at
	    				// the height of the lower stack. Example: 2, 0, 5 MB becomes 2, 0, 7 MB,
	    				// not 2, 2, 7.
	    				if (yActualBytesUp3[i] > 0) yActualBytesUp3[i] = yActualBytesUp3[i] + yActualBytesUp2[i];
	        			if (yActualBytesDown2[i] > 0) yActualBytesDown2[i] = yActualBytesDown2[i] + yActualBytesUp3[i];
	        			if (yActualBytesDown3[i] > 0){
	        				// CDMA turns true as soon as any month has traffic in the fourth
	        				// bucket, and only then is a fourth legend entry and series passed to
	        				// the chart.
	        				CDMA = true;
	        				yActualBytesDown3[i] = yActualBytesDown3[i] + yActualBytesDown2[i];
	        			}
	        		}
    			}
    		}
	    	
	    	GraphBuilder graph = new GraphBuilder();
	    	GraphView barView;
	    	
	    	if (purchased){
	    		if (graphType == 0){
	    			// For purchased users type 0 draws both series, with down passed first and
	    			// labelled with the type 2 label and up labelled with the type 1 label. The
	    			// last argument is the number of series used, and unused slots get empty
	    			// arrays.
	    			barView = graph.createBarView(context, "MB", new String[]{helper.getGraphTypeLabel(context, 2), helper.getGraphTypeLabel(context, 1)}, yActualBytesDown, yActualBytesUp, new long[0], new long[0], 2);
	    		}else if (graphType == 1){
	    			if (CDMA)  barView = graph.createBarView(context, "MB", new String[]{"CDMA", "4G", "3G", "2G"}, yActualBytesDown3, yActualBytesDown2, yActualBytesUp3, yActualBytesUp2, 4);
    				else barView = graph.createBarView(context, "MB", new String[]{"4G", "3G", "2G"}, yActualBytesDown2, yActualBytesUp3, yActualBytesUp2, new long[0], 3);
	    		}else{
	    			barView = graph.createBarView(context, "MB", new String[]{helper.getGraphTypeLabel(context, graphType)}, yActualBytesUp, new long[0], new long[0], new long[0], 1);
	    		}
	    	}else{
	    		if (graphType == 0){
	    			// Unpurchased users only get a single series. For type 0 that is the down
	    			// series under the type 0 label.
	    			barView = graph.createBarView(context, "MB", new String[]{helper.getGraphTypeLabel(context, graphType)}, yActualBytesDown, new long[0], new long[0], new long[0], 1);
        		}else{
        			barView = graph.createBarView(context, "MB", new String[]{helper.getGraphTypeLabel(context, graphType)}, yActualBytesUp, new long[0], new long[0], new long[0], 1);
        		}
	    	}
	    	
	    	LinearLayout barLayout = (LinearLayout) currentView.findViewById(R.id.graph);
	    	barLayout.addView(barView);
	    	
	    	// Element 0 of the returned size is used as the width and element 1 as the height of
	    	// the graph container.
	    	final int size[] = ColorDefaults.getGraphSize(context);
	    	
	    	ViewGroup.LayoutParams layoutParams = barLayout.getLayoutParams();
			layoutParams.width = size[0];
			layoutParams.height = size[1];
    		
    		currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
    		bottomContainer.addView(currentView);
    		// Colour themes 1 to 5 each set a separator colour. Any other theme value leaves the
    		// inflated default in place.
    		if (colorTheme == 1) currentView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			else if (colorTheme == 2) currentView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			else if (colorTheme == 3) currentView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			else if (colorTheme == 4) currentView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			else if (colorTheme == 5) currentView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			
			currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_graph_menu, null);
    		bottomContainer.addView(currentView);
    		if (colorTheme == 1) currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_green_repeat));
    		else if (colorTheme == 2) currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
    		else if (colorTheme == 3) currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_purple_repeat));
    		else if (colorTheme == 4) currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_red_repeat));
    		else if (colorTheme == 5) currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_orange_repeat));
    		final ViewGroup v = (ViewGroup) currentView.findViewById(R.id.viewParent);
    		
    		// Three tabs are built, one for each graph type 0 to 2. The index i is also the type
    		// passed to the click listener.
    		for (int i = 0; i < 3; i++) { 
    			View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_graph_menu_text, null);
    			v.addView(view);
    			textView = (TextView)view.findViewById(R.id.tv);
    			textView.setText(helper.getGraphTypeLabel(context, i));
    			// The selected tab is shown in white. For unpurchased users the later theme colour
    			// overrides this on tabs 1 and 2, so only tab 0 can be shown as white.
    			if (graphType == i) textView.setTextColor(Color.WHITE);
    			if (!purchased){
    				if (i > 0){
	    				if (colorTheme == 1) textView.setTextColor(getResources().getColor(R.color.androidGreenLight));
	    				else if (colorTheme == 2) textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
	    				else if (colorTheme == 3) textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
	    				else if (colorTheme == 4) textView.setTextColor(getResources().getColor(R.color.androidRedLight));
	    				else if (colorTheme == 5) textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
    				}
    			}
    			// Every tab gets a listener, including ones dimmed for unpurchased users, so any
    			// gating has to happen inside the listener.
    			view.setOnClickListener(new TabClickListener(this, i));
    		}
    		
    		currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
    		bottomContainer.addView(currentView);
    		if (colorTheme == 1) currentView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			else if (colorTheme == 2) currentView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			else if (colorTheme == 3) currentView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			else if (colorTheme == 4) currentView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			else if (colorTheme == 5) currentView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
		}catch (Exception e){
			// Any failure, such as a missing view or a database error, ends the call silently. The
			// container may then hold a partly built layout.
			return;
		}
	}
}
