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
import app.traffic.widget.classes.ColorDefaults;

/**
 * Activity that builds the traffic statistics screen by inflating rows one after another into
 * container, and into bottomContainer for the table view. The float fields hold the traffic totals
 * that buildStatsView renders, and purchased decides how much detail is shown.
 */
@SuppressLint({"SetJavaScriptEnabled", "CutPasteId"})
public class LocalActivities extends Activity{

	
	Context context;
	SharedPreferences prefs;
	TextView textView;
	View currentRow;
	View currentView;
	ViewGroup container;
	ViewGroup bottomContainer;
	int colorTheme;
	ColorDefaults helper = new ColorDefaults();
	int firstDay = 0;
	int selectedTextColor = -1;
	int dataTextColor = -855310;

	float mobileDownload, mobileReceived, g2Traffic,
			g3Traffic, g4Traffic, gprsTraffic, edgeTraffic, umtsTraffic,
			hsdpaTraffic, hsupaTraffic, hspaTraffic, lteTraffic, ehrpdTraffic,
			hspapTraffic, wifiDownload, wifiReceived;

	boolean purchased;

	/*
	 * 
	 * Statistik Anzeige 
	 * 
	 */
	
	@SuppressWarnings("deprecation")
	public void buildStatsView() {
		
		// The whole build runs inside one try block. Any exception, such as a failed cast or a
		// missing view id, stops building at that point. Rows already added stay on screen, and
		// nothing is reported.
		try {
			
			// Both keys default to 1 when absent. menuData selects which period label in the
			// bottom bar is highlighted: 1, 7, 30, 60 or 365.
			firstDay = prefs.getInt("firstDayForStatistic", 1);
			final int menuData = prefs.getInt("MenuData", 1);

			// Header
			currentRow = LayoutInflater.from(getBaseContext())
					.inflate(R.layout.layout_inflater_text_large_with_image, null);
			// Rows appear in the order they are added with addView, so reordering these blocks
			// reorders the screen.
			container.addView(currentRow);

			// The header uses one fixed colour in every theme, unlike the theme-coloured bar below
			// it.
			currentRow.setBackgroundColor(-14803426);

			textView = (TextView) currentRow.findViewById(R.id.tv);
			textView.setText(getResources().getString(R.string.Traffic));
			ImageView imageView = (ImageView) currentRow.findViewById(R.id.iv);
			// dataShow chooses the view mode: 1 is pie, 2 is bar graph, 3 is table. The header
			// icon mirrors that choice. Any other value leaves the layout's default icon and
			// builds neither the graph nor the table section.
			if (prefs.getInt("dataShow", 1) == 1)
				imageView.setImageResource(R.drawable.menu_graph_pie);
			else if (prefs.getInt("dataShow", 1) == 2)
				imageView.setImageResource(R.drawable.menu_graph_bar);
			else if (prefs.getInt("dataShow", 1) == 3)
				imageView.setImageResource(R.drawable.menu_table);

			// Tapping the header is handled by TrafficHeaderClick, which receives this activity.
			currentRow.setOnClickListener(new TrafficHeaderClick(this));

			// Leiste in Theme Farbe
			currentRow = LayoutInflater.from(getBaseContext())
					.inflate(R.layout.line_2, null);
			container.addView(currentRow);
			// colorTheme is expected to be 1 to 5. Any other value leaves the layout's own
			// background on the bar. The same mapping is repeated for every theme-coloured row
			// below, so a new theme must be added in every chain.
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
			

			// Abstand
			currentRow = LayoutInflater.from(getBaseContext())
					.inflate(R.layout._spacer_02, null);
			container.addView(currentRow);

			// Statistics are shown only when at least one total is positive. When both totals are
			// 0, only the "not available" message is added, and the pie graph is skipped as well.
			if (wifiDownload > 0 || wifiReceived > 0) {

				// Purchased users get the per-technology breakdown after the totals. Otherwise
				// only the header row and the three total rows are built.
				if (purchased) {

					// Spalten Ueberschriften
					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(
							R.layout.dialog_text_inflater_4, null);
					container.addView(currentRow);

					// The header row labels the four columns. All four cells take dataTextColor.
					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources().getString(R.string.Data1));
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv2);
					textView.setText(getResources().getString(R.string.Data2));
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv3);
					textView.setText(getResources().getString(R.string.Data3));
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv4);
					textView.setText(getResources().getString(R.string.Data4));
					textView.setTextColor(dataTextColor);

					// 3.5px Leiste Grau
					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(R.layout.line_grey_3_5,
							null);
					container.addView(currentRow);

					// Gesamte Daten
					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(
							R.layout.dialog_text_inflater_4, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources()
							.getString(R.string.DataMobile));
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv2);
					// tv2 shows the received amount, tv3 the downloaded amount and tv4 their sum.
					// Only tv1 and tv4 are tinted; the middle cells keep the layout's colour.
					textView.setText(helper.formatTraffic(mobileReceived));

					textView = (TextView) currentRow.findViewById(R.id.tv3);
					textView.setText(helper.formatTraffic(mobileDownload));

					textView = (TextView) currentRow.findViewById(R.id.tv4);
					textView.setText(helper.formatTraffic(mobileDownload + mobileReceived));
					textView.setTextColor(dataTextColor);

					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(
							R.layout.dialog_text_inflater_4, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources().getString(R.string.DataWiFi));
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv2);
					// The WiFi row is derived as the overall figure minus mobile, because the wifi
					// fields hold totals, as the DataTotal row below shows. Example: wifiReceived
					// 5.0 and mobileReceived 1.5 give 3.5 for WiFi.
					textView.setText(helper.formatTraffic(wifiReceived - mobileReceived));

					textView = (TextView) currentRow.findViewById(R.id.tv3);
					textView.setText(helper.formatTraffic(wifiDownload - mobileDownload));

					textView = (TextView) currentRow.findViewById(R.id.tv4);
					// The sum is grouped as (wifiDownload - mobileDownload) + (wifiReceived -
					// mobileReceived). Example: totals of 10 and 5 with mobile 4 and 1.5 give 6 +
					// 3.5 = 9.5.
					textView.setText(helper.formatTraffic(wifiDownload - mobileDownload
							+ wifiReceived - mobileReceived));
					textView.setTextColor(dataTextColor);

					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(
							R.layout.dialog_text_inflater_4, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources().getString(R.string.DataTotal));
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv2);
					// The DataTotal row prints the wifi fields unchanged, since they already
					// include mobile traffic.
					textView.setText(helper.formatTraffic(wifiReceived));

					textView = (TextView) currentRow.findViewById(R.id.tv3);
					textView.setText(helper.formatTraffic(wifiDownload));

					textView = (TextView) currentRow.findViewById(R.id.tv4);
					textView.setText(helper.formatTraffic(wifiDownload + wifiReceived));
					textView.setTextColor(dataTextColor);

					// Abstand
					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(R.layout._spacer_10, null);
					container.addView(currentRow);

					// Spalten Ueberschriften
					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(
							R.layout.dialog_text_inflater_4, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					// The asterisk marks this section. Only tv1 and tv4 receive text. tv2 and tv3
					// are looked up but keep the layout's content.
					textView.setText(getResources().getString(R.string.DataMobile) + " *");
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv2);
					textView = (TextView) currentRow.findViewById(R.id.tv3);
					textView = (TextView) currentRow.findViewById(R.id.tv4);
					textView.setText(getResources().getString(R.string.Data4));
					textView.setTextColor(dataTextColor);
					// 3.5px Leiste Grau
					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(R.layout.line_grey_3_5,
							null);
					container.addView(currentRow);

					// 2G
					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(
							R.layout.dialog_text_inflater_4, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources()
							.getString(R.string.DataMobile) + " 2G");
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv2);
					textView = (TextView) currentRow.findViewById(R.id.tv3);
					textView = (TextView) currentRow.findViewById(R.id.tv4);
					// The per-generation rows are always shown for purchased users, even when a
					// value is 0.
					textView.setText(helper.formatNetworkTraffic(g2Traffic));
					textView.setTextColor(dataTextColor);
					// 3G
					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(
							R.layout.dialog_text_inflater_4, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources()
							.getString(R.string.DataMobile) + " 3G");
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv2);
					textView = (TextView) currentRow.findViewById(R.id.tv3);
					textView = (TextView) currentRow.findViewById(R.id.tv4);
					textView.setText(helper.formatNetworkTraffic(g3Traffic));
					textView.setTextColor(dataTextColor);
					// 4G
					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(
							R.layout.dialog_text_inflater_4, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources()
							.getString(R.string.DataMobile) + " 4G");
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv2);
					textView = (TextView) currentRow.findViewById(R.id.tv3);
					textView = (TextView) currentRow.findViewById(R.id.tv4);
					textView.setText(helper.formatNetworkTraffic(g4Traffic));
					textView.setTextColor(dataTextColor);

					// Abstand
					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(R.layout._spacer_10, null);
					container.addView(currentRow);

					//Detaillierte Anzeige, falls mehr als G234 verfuegbar
					if (gprsTraffic > 0 || edgeTraffic > 0 || umtsTraffic > 0
							|| hsdpaTraffic > 0 || hsupaTraffic > 0
							|| hspaTraffic > 0 || lteTraffic > 0
							|| ehrpdTraffic > 0 || hspapTraffic > 0) {

						currentRow = LayoutInflater.from(
								getBaseContext()).inflate(
								R.layout.dialog_text_inflater_4, null);
						container.addView(currentRow);

						textView = (TextView) currentRow.findViewById(R.id.tv1);
						textView.setText(getResources().getString(
								R.string.DataMobile)
								+ " **");
						textView.setTextColor(dataTextColor);
						textView = (TextView) currentRow.findViewById(R.id.tv2);
						textView = (TextView) currentRow.findViewById(R.id.tv3);
						textView = (TextView) currentRow.findViewById(R.id.tv4);
						textView.setText(getResources().getString(R.string.Data4));
						textView.setTextColor(dataTextColor);

						currentRow = LayoutInflater.from(
								getBaseContext()).inflate(
								R.layout.line_grey_3_5, null);
						container.addView(currentRow);

					}

					// GPRS
					if (gprsTraffic > 0) {

						// The per-technology rows use dialog_text_inflater_2 rather than the
						// four-column layout used above.
						currentRow = LayoutInflater.from(
								getBaseContext()).inflate(
								R.layout.dialog_text_inflater_2, null);
						container.addView(currentRow);

						textView = (TextView) currentRow.findViewById(R.id.tv1);
						textView.setText(getResources().getString(
								R.string.DataMobile)
								+ " GPRS");
						textView.setTextColor(dataTextColor);
						textView = (TextView) currentRow.findViewById(R.id.tv2);
						textView = (TextView) currentRow.findViewById(R.id.tv3);
						textView = (TextView) currentRow.findViewById(R.id.tv4);
						textView.setText(helper.formatNetworkTraffic(gprsTraffic));
						textView.setTextColor(dataTextColor);
					}

					// EDGE
					if (edgeTraffic > 0) {

						currentRow = LayoutInflater.from(
								getBaseContext()).inflate(
								R.layout.dialog_text_inflater_2, null);
						container.addView(currentRow);

						textView = (TextView) currentRow.findViewById(R.id.tv1);
						textView.setText(getResources().getString(
								R.string.DataMobile)
								+ " EDGE");
						textView.setTextColor(dataTextColor);
						textView = (TextView) currentRow.findViewById(R.id.tv2);
						textView = (TextView) currentRow.findViewById(R.id.tv3);
						textView = (TextView) currentRow.findViewById(R.id.tv4);
						textView.setText(helper.formatNetworkTraffic(edgeTraffic));
						textView.setTextColor(dataTextColor);

					}

					//UMTS
					if (umtsTraffic > 0) {

						currentRow = LayoutInflater.from(
								getBaseContext()).inflate(
								R.layout.dialog_text_inflater_2, null);
						container.addView(currentRow);

						textView = (TextView) currentRow.findViewById(R.id.tv1);
						textView.setText(getResources().getString(
								R.string.DataMobile)
								+ " UMTS");
						textView.setTextColor(dataTextColor);
						textView = (TextView) currentRow.findViewById(R.id.tv2);
						textView = (TextView) currentRow.findViewById(R.id.tv3);
						textView = (TextView) currentRow.findViewById(R.id.tv4);
						textView.setText(helper.formatNetworkTraffic(umtsTraffic));
						textView.setTextColor(dataTextColor);

					}

					// HSDPA
					if (hsdpaTraffic > 0) {

						currentRow = LayoutInflater.from(
								getBaseContext()).inflate(
								R.layout.dialog_text_inflater_2, null);
						container.addView(currentRow);

						textView = (TextView) currentRow.findViewById(R.id.tv1);
						textView.setText(getResources().getString(
								R.string.DataMobile)
								+ " HSDPA");
						textView.setTextColor(dataTextColor);
						textView = (TextView) currentRow.findViewById(R.id.tv2);
						textView = (TextView) currentRow.findViewById(R.id.tv3);
						textView = (TextView) currentRow.findViewById(R.id.tv4);
						textView.setText(helper.formatNetworkTraffic(hsdpaTraffic));
						textView.setTextColor(dataTextColor);
					}

					// HSUPA
					if (hsupaTraffic > 0) {

						currentRow = LayoutInflater.from(
								getBaseContext()).inflate(
								R.layout.dialog_text_inflater_2, null);
						container.addView(currentRow);

						textView = (TextView) currentRow.findViewById(R.id.tv1);
						textView.setText(getResources().getString(
								R.string.DataMobile)
								+ " HSUPA");
						textView.setTextColor(dataTextColor);
						textView = (TextView) currentRow.findViewById(R.id.tv2);
						textView = (TextView) currentRow.findViewById(R.id.tv3);
						textView = (TextView) currentRow.findViewById(R.id.tv4);
						textView.setText(helper.formatNetworkTraffic(hsupaTraffic));
						textView.setTextColor(dataTextColor);
					}

					// HSPA
					if (hspaTraffic > 0) {

						currentRow = LayoutInflater.from(
								getBaseContext()).inflate(
								R.layout.dialog_text_inflater_2, null);
						container.addView(currentRow);

						textView = (TextView) currentRow.findViewById(R.id.tv1);
						textView.setText(getResources().getString(
								R.string.DataMobile)
								+ " HSPA");
						textView.setTextColor(dataTextColor);
						textView = (TextView) currentRow.findViewById(R.id.tv2);
						textView = (TextView) currentRow.findViewById(R.id.tv3);
						textView = (TextView) currentRow.findViewById(R.id.tv4);
						textView.setText(helper.formatNetworkTraffic(hspaTraffic));
						textView.setTextColor(dataTextColor);
					}

					// LTE
					if (lteTraffic > 0) {

						currentRow = LayoutInflater.from(
								getBaseContext()).inflate(
								R.layout.dialog_text_inflater_2, null);
						container.addView(currentRow);

						textView = (TextView) currentRow.findViewById(R.id.tv1);
						textView.setText(getResources().getString(
								R.string.DataMobile)
								+ " LTE");
						textView.setTextColor(dataTextColor);
						textView = (TextView) currentRow.findViewById(R.id.tv2);
						textView = (TextView) currentRow.findViewById(R.id.tv3);
						textView = (TextView) currentRow.findViewById(R.id.tv4);
						textView.setText(helper.formatNetworkTraffic(lteTraffic));
						textView.setTextColor(dataTextColor);
					}

					// EHRPD
					if (ehrpdTraffic > 0) {

						currentRow = LayoutInflater.from(
								getBaseContext()).inflate(
								R.layout.dialog_text_inflater_2, null);
						container.addView(currentRow);

						textView = (TextView) currentRow.findViewById(R.id.tv1);
						textView.setText(getResources().getString(
								R.string.DataMobile)
								+ " EHRPD");
						textView.setTextColor(dataTextColor);
						textView = (TextView) currentRow.findViewById(R.id.tv2);
						textView = (TextView) currentRow.findViewById(R.id.tv3);
						textView = (TextView) currentRow.findViewById(R.id.tv4);
						textView.setText(helper.formatNetworkTraffic(ehrpdTraffic));
						textView.setTextColor(dataTextColor);
					}

					// HSPAP
					if (hspapTraffic > 0) {

						currentRow = LayoutInflater.from(
								getBaseContext()).inflate(
								R.layout.dialog_text_inflater_2, null);
						container.addView(currentRow);

						textView = (TextView) currentRow.findViewById(R.id.tv1);
						textView.setText(getResources().getString(
								R.string.DataMobile)
								+ " HSPAP");
						textView.setTextColor(dataTextColor);
						textView = (TextView) currentRow.findViewById(R.id.tv2);
						textView = (TextView) currentRow.findViewById(R.id.tv3);
						textView = (TextView) currentRow.findViewById(R.id.tv4);
						textView.setText(helper.formatNetworkTraffic(hspapTraffic));
						textView.setTextColor(dataTextColor);
					}

				} else {

					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(
							R.layout.dialog_text_inflater_4, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources().getString(R.string.Data1));
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv2);
					textView.setText(getResources().getString(R.string.Data2));
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv3);
					textView.setText(getResources().getString(R.string.Data3));
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv4);
					textView.setText(getResources().getString(R.string.Data4));
					textView.setTextColor(dataTextColor);

					// 3.5px Leiste Grau
					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(R.layout.line_grey_3_5,
							null);
					container.addView(currentRow);

					// Gesamte Daten
					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(
							R.layout.dialog_text_inflater_4, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources()
							.getString(R.string.DataMobile));
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv2);
					textView.setText(helper.formatTraffic(mobileReceived));

					textView = (TextView) currentRow.findViewById(R.id.tv3);
					textView.setText(helper.formatTraffic(mobileDownload));

					textView = (TextView) currentRow.findViewById(R.id.tv4);
					textView.setText(helper.formatTraffic(mobileDownload + mobileReceived));
					textView.setTextColor(dataTextColor);

					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(
							R.layout.dialog_text_inflater_4, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources().getString(R.string.DataWiFi));
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv2);
					textView.setText(helper.formatTraffic(wifiReceived - mobileReceived));

					textView = (TextView) currentRow.findViewById(R.id.tv3);
					textView.setText(helper.formatTraffic(wifiDownload - mobileDownload));

					textView = (TextView) currentRow.findViewById(R.id.tv4);
					textView.setText(helper.formatTraffic(wifiDownload - mobileDownload
							+ wifiReceived - mobileReceived));
					textView.setTextColor(dataTextColor);

					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(
							R.layout.dialog_text_inflater_4, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources().getString(R.string.DataTotal));
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv2);
					textView.setText(helper.formatTraffic(wifiReceived));

					textView = (TextView) currentRow.findViewById(R.id.tv3);
					textView.setText(helper.formatTraffic(wifiDownload));

					textView = (TextView) currentRow.findViewById(R.id.tv4);
					textView.setText(helper.formatTraffic(wifiDownload + wifiReceived));
					textView.setTextColor(dataTextColor);

				}

				// The pie graph is drawn only in mode 1 and only inside the branch with data, so
				// an empty statistic never reaches showUsageGraphs.
				if (prefs.getInt("dataShow", 1) == 1) {

					float dataUsageMobile = ColorDefaults.round(mobileDownload
							+ mobileReceived, 1);
					// Both values are rounded to one decimal. Example: a mobile total of 1.26
					// becomes 1.3.
					float dataUsageWiFi = ColorDefaults.round(wifiDownload - mobileDownload
							+ wifiReceived - mobileReceived, 1);

					// The order is mobile first, then WiFi. showUsageGraphs receives the values in
					// this order.
					Float[] usageInGBC = { dataUsageMobile, dataUsageWiFi };

					showUsageGraphs(usageInGBC);
				}
			} else {

				// Keine Statistik verfuegbar
				currentRow = LayoutInflater.from(getBaseContext())
						.inflate(R.layout.dialog_text_inflater_1, null);
				container.addView(currentRow);

				textView = (TextView) currentRow.findViewById(R.id.tv);
				// The blank first line pushes the message down below the spacer.
				textView.setTextColor(selectedTextColor);
				textView.setText("\n" + getResources().getString(R.string.StatsNotAvailable1) + "\n"
						+ getResources().getString(R.string.StatsNotAvailable2));
			}

			/*
			 * 
			 * 
			 * Graphen
			 * 
			 */

			if (prefs.getInt("dataShow", 1) == 2) {

				// Trennlinie
				currentRow = LayoutInflater.from(getBaseContext())
						.inflate(R.layout.line_2, null);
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

				// The cast relies on container being a LinearLayout. Layout params exist only
				// after addView, so these lines must stay after it.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) currentRow.getLayoutParams();
				// Margins are given in pixels: 30 above the bar, nothing on the other sides.
				params.setMargins(0, 30, 0, 0);
				currentRow.setLayoutParams(params);

				// Zeitraum Auswahl
				currentRow = LayoutInflater.from(getBaseContext()).inflate(
						R.layout.bottom_bar, null);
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

				// Without a purchase, the 30, 60 and 365 day labels (textView3 to textView5) take
				// the theme's light colour instead of the layout colour.
				if (!purchased) {

					textView = (TextView) currentRow.findViewById(R.id.textView3);
					if (colorTheme == 1) {
						textView.setTextColor(getResources().getColor(R.color.androidGreenLight));
					} else if (colorTheme == 2) {
						textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
					} else if (colorTheme == 3) {
						textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
					} else if (colorTheme == 4) {
						textView.setTextColor(getResources().getColor(R.color.androidRedLight));
					} else if (colorTheme == 5) {
						textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
					}
					textView = (TextView) currentRow.findViewById(R.id.textView4);
					if (colorTheme == 1) {
						textView.setTextColor(getResources().getColor(R.color.androidGreenLight));
					} else if (colorTheme == 2) {
						textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
					} else if (colorTheme == 3) {
						textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
					} else if (colorTheme == 4) {
						textView.setTextColor(getResources().getColor(R.color.androidRedLight));
					} else if (colorTheme == 5) {
						textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
					}
					textView = (TextView) currentRow.findViewById(R.id.textView5);
					if (colorTheme == 1) {
						textView.setTextColor(getResources().getColor(R.color.androidGreenLight));
					} else if (colorTheme == 2) {
						textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
					} else if (colorTheme == 3) {
						textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
					} else if (colorTheme == 4) {
						textView.setTextColor(getResources().getColor(R.color.androidRedLight));
					} else if (colorTheme == 5) {
						textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
					}
				}

				// Only the label matching menuData is highlighted and set in bold. A value outside
				// 1, 7, 30, 60 and 365 highlights none of them.
				if (menuData == 1) {
					textView = (TextView) currentRow.findViewById(R.id.textView1);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (menuData == 7) {
					textView = (TextView) currentRow.findViewById(R.id.textView2);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (menuData == 30) {
					textView = (TextView) currentRow.findViewById(R.id.textView3);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (menuData == 60) {
					textView = (TextView) currentRow.findViewById(R.id.textView4);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (menuData == 365) {
					// The 365 label is highlighted whether or not purchased is set, because the
					// unconditional call follows the check.
					textView = (TextView) currentRow.findViewById(R.id.textView5);
					if (purchased) {
						textView.setTextColor(selectedTextColor);
					}
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				}

				// Each period area gets its own graph click handler, which receives this activity.
				LinearLayout day_1 = (LinearLayout) currentRow.findViewById(R.id.day1);
				day_1.setOnClickListener(new Day1Click(this));
				LinearLayout day_7 = (LinearLayout) currentRow.findViewById(R.id.day7);
				day_7.setOnClickListener(new Day7Click(this));
				LinearLayout day_30 = (LinearLayout) currentRow.findViewById(R.id.day30);
				day_30.setOnClickListener(new Day30Click(this));
				LinearLayout day_60 = (LinearLayout) currentRow.findViewById(R.id.day60);
				day_60.setOnClickListener(new Day60Click(this));
				LinearLayout day_365 = (LinearLayout) currentRow.findViewById(R.id.day365);
				day_365.setOnClickListener(new Day365Click(this));

				// Trennlinie
				currentRow = LayoutInflater.from(getBaseContext())
						.inflate(R.layout.line_2, null);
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

				// showGraph is called only after the selection bar and closing line are in place,
				// so the graph follows them in container.
				showGraph(-1);

			}

			/*
			 * 
			 * 
			 * Tabellenansicht
			 * 
			 */

			else if (prefs.getInt("dataShow", 1) == 3) {

				// Trennlinie
				currentView = LayoutInflater.from(getBaseContext())
						.inflate(R.layout.line_2, null);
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

				// The cast relies on bottomContainer being a LinearLayout, with params present
				// after addView. Margins use the same 30 pixels as the graph mode.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) currentView.getLayoutParams();
				params.setMargins(0, 30, 0, 0);
				currentView.setLayoutParams(params);

				// Zeitraum Auswahl
				currentView = LayoutInflater.from(getBaseContext())
						.inflate(R.layout.bottom_bar, null);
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

				// Without a purchase, the longer-period labels are tinted here in the same way as
				// in the graph mode.
				if (!purchased) {

					textView = (TextView) currentView.findViewById(R.id.textView3);
					if (colorTheme == 1) {
						textView.setTextColor(getResources().getColor(R.color.androidGreenLight));
					} else if (colorTheme == 2) {
						textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
					} else if (colorTheme == 3) {
						textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
					} else if (colorTheme == 4) {
						textView.setTextColor(getResources().getColor(R.color.androidRedLight));
					} else if (colorTheme == 5) {
						textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
					}
					textView = (TextView) currentView.findViewById(R.id.textView4);
					if (colorTheme == 1) {
						textView.setTextColor(getResources().getColor(R.color.androidGreenLight));
					} else if (colorTheme == 2) {
						textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
					} else if (colorTheme == 3) {
						textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
					} else if (colorTheme == 4) {
						textView.setTextColor(getResources().getColor(R.color.androidRedLight));
					} else if (colorTheme == 5) {
						textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
					}
					textView = (TextView) currentView.findViewById(R.id.textView5);
					if (colorTheme == 1) {
						textView.setTextColor(getResources().getColor(R.color.androidGreenLight));
					} else if (colorTheme == 2) {
						textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
					} else if (colorTheme == 3) {
						textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
					} else if (colorTheme == 4) {
						textView.setTextColor(getResources().getColor(R.color.androidRedLight));
					} else if (colorTheme == 5) {
						textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
					}
				}

				if (menuData == 1) {
					textView = (TextView) currentView.findViewById(R.id.textView1);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (menuData == 7) {
					textView = (TextView) currentView.findViewById(R.id.textView2);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (menuData == 30) {
					textView = (TextView) currentView.findViewById(R.id.textView3);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (menuData == 60) {
					textView = (TextView) currentView.findViewById(R.id.textView4);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (menuData == 365) {
					textView = (TextView) currentView.findViewById(R.id.textView5);
					if (purchased) {
						textView.setTextColor(selectedTextColor);
					}
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				}

				// The table mode uses separate *TableClick handlers, so the same period ids react
				// differently than in the graph mode.
				LinearLayout day_1t = (LinearLayout) currentView.findViewById(R.id.day1);
				day_1t.setOnClickListener(new Day1TableClick(this));
				LinearLayout day_7t = (LinearLayout) currentView.findViewById(R.id.day7);
				day_7t.setOnClickListener(new Day7TableClick(this));
				LinearLayout day_30t = (LinearLayout) currentView.findViewById(R.id.day30);
				day_30t.setOnClickListener(new Day30TableClick(this));
				LinearLayout day_60t = (LinearLayout) currentView.findViewById(R.id.day60);
				day_60t.setOnClickListener(new Day60TableClick(this));
				LinearLayout day_365t = (LinearLayout) currentView.findViewById(R.id.day365);
				day_365t.setOnClickListener(new Day365TableClick(this));

				// Trennlinie
				currentView = LayoutInflater.from(getBaseContext())
						.inflate(R.layout.line_2, null);
				// The closing bar in the theme colour ends the table selection area.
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

		} catch (Exception e) {
		}
		
	}

}
