package msd.n2g.n3g;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.traffic.widget.classes.MyMath;

import java.util.ArrayList;

@SuppressLint({"SetJavaScriptEnabled", "CutPasteId"})
public class LocalActivities extends Activity {
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	Context context;
	ViewGroup container, bottomContainer;
	View currentView, currentRow;
	int colorTheme;
	TextView textView;
	String contextMenu = "Home";
	String label = "";
	int firstDay = 0;
	int selectedTextColor = 0xFFFFFFFF;
	int dataTextColor = 0xFFF2F2F2;
	float[] networkShares;
	float[] networkSignals;

	// Builds the network statistics screen in order: the header row with an icon for the current
	// statShow mode, a theme-colored line, a spacer, then either the share table or the no-data
	// text, then the period bar. Any exception ends the build quietly and leaves the views added
	// so far in place.
	public void buildLayout() {
		try {
		currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_large_with_image, null);
		container.addView(currentRow);
		currentRow.setBackgroundColor(0xFF1E1E1E);
		textView = (TextView) currentRow.findViewById(R.id.tv);
		textView.setText(this.getResources().getString(R.string.Network));	
		ImageView iv = (ImageView)currentRow.findViewById(R.id.iv);
		// statShow: 1 - pie chart, 2 - bar chart, 3 - table
		if (prefs.getInt("statShow", 1) == 1) {
			iv.setImageResource(R.drawable.menu_graph_pie);
		} else if (prefs.getInt("statShow", 1) == 2) {
			iv.setImageResource(R.drawable.menu_graph_bar);
		} else if (prefs.getInt("statShow", 1) == 3) {
			iv.setImageResource(R.drawable.menu_table);
		}
		currentRow.setOnClickListener(new HeaderClickListener2(this));
		
		currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
		container.addView(currentRow);			
		// colorTheme values other than 1 to 5 leave the layout's own background unchanged. The
		// same rule applies to every theme switch below.
		if (colorTheme == 1) {
			currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
		} else if (colorTheme == 2) {
			currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
		} else if (colorTheme == 3) {
			currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
		} else if (colorTheme == 4) {
			currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
		} else if (colorTheme == 5) {
			currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
		}
		
		currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_02, null);
		container.addView(currentRow);
		
		// firstDay is stored on the activity here and is not used again in this method.
		firstDay = prefs.getInt("firstDayForStatistic", 1);
		
		boolean dataKnown = false;
		int menuStats = prefs.getInt("MenuStats", 1);
		
		float shares_total = 0.0f;
		ArrayList<Float> list_shares = new ArrayList<Float>();
		ArrayList<Float> list_signals = new ArrayList<Float>();
		ArrayList<String> list_labels = new ArrayList<String>();
		ArrayList<String> list_labels1 = new ArrayList<String>();
		ArrayList<String> list_text = new ArrayList<String>();
		
		// Sums all 16 slots, so networkShares must hold at least 16 entries. Each share is later
		// turned into a percentage of this total and, in the table, into a duration in seconds.
		for (int i = 0; i < 16; i++) {
			shares_total += networkShares[i]; 			
		}
		// A zero total means nothing was recorded. In that case the "not available" text is shown
		// instead of the table, and dataKnown stays false, so the bottom bar is built inside
		// container rather than bottomContainer.
		if (shares_total > 0.0f) {
			dataKnown = true;
			// A row is listed only if its share is at least 0.1% of the total, so tiny slices
			// never become table rows or graph segments. For example, 5 out of 10000 is 0.05% and
			// is skipped, while 10 out of 10000 is 0.1% and is kept.
			if (networkShares[1] / shares_total * 100.0f >= 0.1) {	
				list_labels.add("2G");
				list_labels1.add("GPRS");
				// The five lists are appended together in every branch. Index i therefore refers
				// to the same network in each list, and that pairing must be kept whenever a
				// branch is added or reordered.
				list_text.add(Float.toString(MyMath.round(networkShares[1] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[1]);
				list_signals.add(networkSignals[1]);
			}
			if (networkShares[2] / shares_total * 100.0f >= 0.1) {
				list_labels.add("2G");
				list_labels1.add("EDGE");
				list_text.add(Float.toString(MyMath.round(networkShares[2] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[2]);
				list_signals.add(networkSignals[2]);
			}
			if (networkShares[3] / shares_total * 100.0f >= 0.1) {
				list_labels.add("3G");
				list_labels1.add("UMTS");
				list_text.add(Float.toString(MyMath.round(networkShares[3] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[3]);
				list_signals.add(networkSignals[3]);
			}
			if (networkShares[4] / shares_total * 100.0f >= 0.1) {
				list_labels.add("CDMA");
				list_labels1.add("CDMA");
				list_text.add(Float.toString(MyMath.round(networkShares[4] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[4]);
				// 99.0f is a marker for "no signal value", not a reading. The table prints it as
				// N/A, so types without a recorded signal push 99 instead of reading
				// networkSignals.
				list_signals.add(99.0f);
			}
			if (networkShares[5] / shares_total * 100.0f >= 0.1) {
				list_labels.add("CDMA");
				list_labels1.add("EVDO_0");
				list_text.add(Float.toString(MyMath.round(networkShares[5] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[5]);
				list_signals.add(99.0f);
			}
			if (networkShares[6] / shares_total * 100.0f >= 0.1) {
				list_labels.add("CDMA");
				list_labels1.add("EVDO_A");				
				list_text.add(Float.toString(MyMath.round(networkShares[6] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[6]);
				list_signals.add(99.0f);
			}
			if (networkShares[7] / shares_total * 100.0f >= 0.1) {
				list_labels.add("CDMA");
				list_labels1.add("1xRTT");				
				list_text.add(Float.toString(MyMath.round(networkShares[7] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[7]);
				list_signals.add(99.0f);
			}
			if (networkShares[8] / shares_total * 100.0f >= 0.1) {
				list_labels.add("3G");
				list_labels1.add("HSDPA");
				list_text.add(Float.toString(MyMath.round(networkShares[8] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[8]);
				list_signals.add(networkSignals[8]);
			}
			if (networkShares[9] / shares_total * 100.0f >= 0.1) {
				list_labels.add("3G");
				list_labels1.add("HSUPA");
				list_text.add(Float.toString(MyMath.round(networkShares[9] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[9]);
				list_signals.add(networkSignals[9]);
			}
			if (networkShares[10] / shares_total * 100.0f >= 0.1) {
				list_labels.add("3G");
				list_labels1.add("HSPA");
				list_text.add(Float.toString(MyMath.round(networkShares[10] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[10]);
				list_signals.add(networkSignals[10]);
			}
			if (networkShares[11] / shares_total * 100.0f >= 0.1) {
				list_labels.add("IDEN");
				list_labels1.add("IDEN");				
				list_text.add(Float.toString(MyMath.round(networkShares[11] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[11]);
				list_signals.add(99.0f);
			}
			if (networkShares[12] / shares_total * 100.0f >= 0.1) {
				list_labels.add("CDMA");
				list_labels1.add("EVDO_B");
				list_text.add(Float.toString(MyMath.round(networkShares[12] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[12]);
				list_signals.add(99.0f);
			}
			if (networkShares[13] / shares_total * 100.0f >= 0.1) {
				list_labels.add("4G");
				list_labels1.add("LTE");
				list_text.add(Float.toString(MyMath.round(networkShares[13] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[13]);
				list_signals.add(networkSignals[13]);
			}
			if (networkShares[14] / shares_total * 100.0f >= 0.1) {
				list_labels.add("3G");
				list_labels1.add("EHRPD");
				list_text.add(Float.toString(MyMath.round(networkShares[14] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[14]);
				list_signals.add(networkSignals[14]);
			}
			if (networkShares[15] / shares_total * 100.0f >= 0.1) {
				list_labels.add("4G");
				list_labels1.add("HSPAP");
				list_text.add(Float.toString(MyMath.round(networkShares[15] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[15]);
				list_signals.add(networkSignals[15]);
			}
			// Slot 0 is checked after slots 1 to 15, so the N/A row always comes last in the table
			// and in the graph.
			if (networkShares[0] / shares_total * 100.0f >= 0.1) {
				list_labels.add("N/A");
				list_labels1.add("N/A");
				list_text.add(Float.toString(MyMath.round(networkShares[0] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[0]);
				list_signals.add(99.0f);
			}
			
			// The lists become arrays of the exact same size, which keeps the index pairing intact
			// for the row loop and for showStatsGraph.
			Float[] shares = new Float[list_shares.size()];
			shares = list_shares.toArray(shares);
			Float[] signals = new Float[list_signals.size()];
			signals = list_signals.toArray(signals);
			
			String[] labels = new String[list_labels.size()];
			labels = list_labels.toArray(labels);
			String[] labels1 = new String[list_labels1.size()];
			labels1 = list_labels1.toArray(labels1);
			String[] text = new String[list_text.size()];
			text = list_text.toArray(text);
			
				// table header
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_text_inflater_5, null);
		        container.addView(currentRow);
		        textView = (TextView) currentRow.findViewById(R.id.tv1);
		        textView.setText(this.getResources().getString(R.string.Data5));
		        textView.setTextColor(dataTextColor);
	        	textView = (TextView) currentRow.findViewById(R.id.tv2);
	        	textView.setText(this.getResources().getString(R.string.Data1));
		        textView.setTextColor(dataTextColor);
		        textView = (TextView) currentRow.findViewById(R.id.tv3);
		        textView.setText(this.getResources().getString(R.string.Data6));
		        textView.setTextColor(dataTextColor);
		        textView = (TextView) currentRow.findViewById(R.id.tv4);
		        textView.setText(this.getResources().getString(R.string.LocalSignal));
		        textView.setTextColor(dataTextColor);
		        textView = (TextView) currentRow.findViewById(R.id.tv5);
		        textView.setText(this.getResources().getString(R.string.Portion));
		        textView.setTextColor(dataTextColor);
		        
		        currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_3_5, null);
				container.addView(currentRow);
				
			for (int i = 0; i < labels.length; i++) {
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_text_inflater_5, null);
		        container.addView(currentRow);
		        textView = (TextView) currentRow.findViewById(R.id.tv1);
		        textView.setText(labels1[i]);
		        textView.setTextColor(dataTextColor);
	        	textView = (TextView) currentRow.findViewById(R.id.tv2);
		        textView.setText(labels[i]);
	        	
	        	long timeLocal;
	        	String unit;
		        					        
		        // Shares are treated as seconds and shown in the largest unit they exceed. Days
		        // and hours go through MyMath.round with 0 places, while minutes and seconds are
		        // truncated by the long cast. For example, 90000 becomes 1d, 5400 becomes 2h if
		        // MyMath.round rounds half up, 150 becomes 2m and 45.9 becomes 45s.
		        if (shares[i] > 86400.0f) {
	            	timeLocal = (long) MyMath.round(shares[i]/86400.0f, 0);
	            	unit = "d";
		        } else if (shares[i] > 3600.0f) {
	            	timeLocal = (long) MyMath.round(shares[i]/3600.0f, 0);
	            	unit = "h";
	            } else if (shares[i] > 60.0f) {
	            	timeLocal = (long)(shares[i]/60.0f);
	            	unit = "m";
	            } else {
	            	timeLocal = (long)(shares[i]/1.0f);
	            	unit = "s";
	            }
	            textView = (TextView) currentRow.findViewById(R.id.tv3);
				textView.setText(Long.toString(timeLocal)+unit);
				
				String signalText;
				// Signals are scaled against 31 and rounded to one decimal. For example, 31
				// becomes 100.0%, 15 becomes 48.4%, and the 99 marker prints N/A instead of a
				// percentage.
				if ( signals[i] != 99.0f ) {
   			        	signalText = Float.toString(MyMath.round(signals[i] / 31.0f * 100.0f, 1))+"%";
   			        } else {
   			        	signalText = "N/A";
   			        }
   			        textView = (TextView) currentRow.findViewById(R.id.tv4);
   			        textView.setText(signalText);
				
   			     textView = (TextView) currentRow.findViewById(R.id.tv5);
 				textView.setText(text[i]);
				textView.setTextColor(dataTextColor);
			}
			// The pie graph gets the technology names (labels1) and the raw shares, not the
			// percentages, in the same order as the table rows.
			if (prefs.getInt("statShow", 1) == 1) {
				showStatsGraph(labels1, shares);
			}
			
		} else {
						
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_text_inflater_1, null);
			container.addView(currentRow);
			textView = (TextView) currentRow.findViewById(R.id.tv);
			textView.setTextColor(selectedTextColor);
			textView.setText("\n"+this.getResources().getString(R.string.StatsNotAvailable1)+"\n"+this.getResources().getString(R.string.StatsNotAvailable2));			
		}
		
		// The bar graph view (statShow 2) and the no-data case both skip this branch and use the
		// bar built in container below. Only the table view (statShow 3) with data puts the period
		// bar into bottomContainer.
		if (prefs.getInt("statShow", 1) != 2 && dataKnown) {
				
			if (prefs.getInt("statShow", 1) == 3) {
		        
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
		        bottomContainer.addView(currentView);
		        if (colorTheme == 1) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
				} else if (colorTheme == 2) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
				} else if (colorTheme == 3) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
				} else if (colorTheme == 4) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
				} else if (colorTheme == 5) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
				}
				// These layout params come from the addView call just above, so the cast and the
				// margin change are only valid after the view has been added.
				LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)currentView.getLayoutParams();
				llp.setMargins(0, 30, 0, 0);
				currentView.setLayoutParams(llp);
				
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.bottom_bar, null);
				bottomContainer.addView(currentView);
		        
				if (colorTheme == 1) {
					currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_green_repeat));
				} else if (colorTheme == 2) {
					currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
				} else if (colorTheme == 3) {
					currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_purple_repeat));
				} else if (colorTheme == 4) {
					currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_red_repeat));
				} else if (colorTheme == 5) {
					currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_orange_repeat));
				}
				
				// menuStats holds the selected period in days (1, 7, 30, 60 or 365), and the
				// matching label is highlighted. Any other value leaves every label unhighlighted.
				if (menuStats == 1) {
					textView = (TextView) currentView.findViewById(R.id.textView1);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (menuStats == 7) {
					textView = (TextView) currentView.findViewById(R.id.textView2);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (menuStats == 30) {
					textView = (TextView) currentView.findViewById(R.id.textView3);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (menuStats == 60) {
					textView = (TextView) currentView.findViewById(R.id.textView4);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (menuStats == 365) {
					textView = (TextView) currentView.findViewById(R.id.textView5);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				}
				
				LinearLayout ll;
		        
				// The bottomContainer bar uses the BottomDay listeners, while the bar built in
				// container below uses the Day...ClickListener2 listeners. Each set goes with its
				// own placement.
				ll = (LinearLayout) currentView.findViewById(R.id.day1);
				ll.setOnClickListener(new BottomDay1ClickListener(this));
				ll = (LinearLayout) currentView.findViewById(R.id.day7);
				ll.setOnClickListener(new BottomDay7ClickListener(this));
				ll = (LinearLayout) currentView.findViewById(R.id.day30);
				ll.setOnClickListener(new BottomDay30ClickListener(this));
				ll = (LinearLayout) currentView.findViewById(R.id.day60);
				ll.setOnClickListener(new BottomDay60ClickListener(this));
				ll = (LinearLayout) currentView.findViewById(R.id.day365);
				ll.setOnClickListener(new BottomDay365ClickListener(this));
				
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
		        bottomContainer.addView(currentView);
		        if (colorTheme == 1) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
				} else if (colorTheme == 2) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
				} else if (colorTheme == 3) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
				} else if (colorTheme == 4) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
				} else if (colorTheme == 5) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
				}
									
			}	
		
		} else {
			
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
	        container.addView(currentRow);
	        if (colorTheme == 1) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (colorTheme == 2) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (colorTheme == 3) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (colorTheme == 4) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (colorTheme == 5) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}

	        // As above, the params exist only because the line was already added to container, so
	        // this step must stay after the addView call.
	        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)currentRow.getLayoutParams();
			llp.setMargins(0, 30, 0, 0);
			currentRow.setLayoutParams(llp);
			
			currentRow= LayoutInflater.from(getBaseContext()).inflate(R.layout.bottom_bar, null);
			container.addView(currentRow);
				
			if (colorTheme == 1) {
				currentRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_green_repeat));
			} else if (colorTheme == 2) {
				currentRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
			} else if (colorTheme == 3) {
				currentRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_purple_repeat));
			} else if (colorTheme == 4) {
				currentRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_red_repeat));
			} else if (colorTheme == 5) {
				currentRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_orange_repeat));
			}
			if (menuStats == 1) {
				textView = (TextView) currentRow.findViewById(R.id.textView1);
				textView.setTextColor(selectedTextColor);
				textView.setTypeface(Typeface.DEFAULT_BOLD);
			} else if (menuStats == 7) {
				textView = (TextView) currentRow.findViewById(R.id.textView2);
				textView.setTextColor(selectedTextColor);
				textView.setTypeface(Typeface.DEFAULT_BOLD);
			} else if (menuStats == 30) {
				textView = (TextView) currentRow.findViewById(R.id.textView3);
				textView.setTextColor(selectedTextColor);
				textView.setTypeface(Typeface.DEFAULT_BOLD);
			} else if (menuStats == 60) {
				textView = (TextView) currentRow.findViewById(R.id.textView4);
				textView.setTextColor(selectedTextColor);
				textView.setTypeface(Typeface.DEFAULT_BOLD);
			} else if (menuStats == 365) {
				textView = (TextView) currentRow.findViewById(R.id.textView5);
				textView.setTextColor(selectedTextColor);
				textView.setTypeface(Typeface.DEFAULT_BOLD);
			}
			
			LinearLayout ll;
    
			ll = (LinearLayout) currentRow.findViewById(R.id.day1);
			ll.setOnClickListener(new Day1ClickListener2(this));
			ll = (LinearLayout) currentRow.findViewById(R.id.day7);
			ll.setOnClickListener(new Day7ClickListener2(this));
			ll = (LinearLayout) currentRow.findViewById(R.id.day30);
			ll.setOnClickListener(new Day30ClickListener2(this));
			ll = (LinearLayout) currentRow.findViewById(R.id.day60);
			ll.setOnClickListener(new Day60ClickListener2(this));
			ll = (LinearLayout) currentRow.findViewById(R.id.day365);
			ll.setOnClickListener(new Day365ClickListener2(this));
			
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
	        container.addView(currentRow);
	        if (colorTheme == 1) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (colorTheme == 2) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (colorTheme == 3) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (colorTheme == 4) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (colorTheme == 5) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}
			
		}
		// The bar graph is drawn last, after every row and bar has been added.
		if (prefs.getInt("statShow", 1) == 2) {
			showGraph2(-1);
		}
		
		} catch (Exception ex) {
		}
	}
}
