package msd.n2g.n3g;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.database.AppUsageDb;
import msd.n2g.n3g.database.StatsDatabase;

@SuppressLint({ "SetJavaScriptEnabled", "CutPasteId" })
public class LocalActivities extends Activity {

	Context context;

	ViewGroup container;
	ViewGroup bottomContainer;
	ViewGroup actionBarContainer;

	SharedPreferences prefs;
	

	ProgressDialog progressDialog;

	ColorDefaults helper = new ColorDefaults();
	
	// This holds the day of the month the statistics period starts, read from preferences at each
	// load.
	int firstDay = 0;
	
	String label = "";

	View currentView;
	View currentRow;
	View actionBar;

	// This fills the stats table with per-app totals for the current billing period, which starts
	// on the stored firstDay. Any exception ends the method without a message.
	public void loadPeriodUsage() {
		try {
			firstDay = prefs.getInt("firstDayForStatistic", 1);
			AppUsageDb dbh = new AppUsageDb(context);
			StatsDatabase statsDB = new StatsDatabase(context);
			// Получаем текущую дату
			int processingYear = 0;
			int processingMonth = 0;
			int processingDay = 0;

			String name = "";
			String shortName = "";
			String uid = "";

			float downloadedData = 0;
			float uploadedData = 0;

			// The date helper is indexed as year, month, day. Month is 1-based, since 1 is treated
			// as January below.
			int[] curdate = helper.getCurrentDate();
			processingYear = curdate[0];
			processingMonth = curdate[1];
			processingDay = curdate[2];

			// Display.getWidth is in pixels, so the name limit scales with the screen's pixel
			// width.
			int widthDisplay = getWindowManager().getDefaultDisplay().getWidth();
			int maxValue = widthDisplay / 42;

			dbh.open();
			statsDB.open();
			// The stats table is emptied before filling, so it holds only the result of this load
			// and not entries left from an earlier period.
			statsDB.clear();

			// если текущий день месяца больше, чем первый день статистики,
			// используем данные текущего месяца
			if (processingDay >= firstDay) {
				boolean isFirstRow = true;
				Cursor cursor = dbh.getUsageFromDay(processingYear, processingMonth, firstDay);
				downloadedData = 0;
				uploadedData = 0;
				uid = "";
				// строки сгруппированы по uid; итог записывается при смене uid
				while (cursor.moveToNext()) {

					// Column layout assumed here: 0 name, 1 downloaded bytes, 2 uploaded bytes, 3
					// uid. The sums belong to the previous uid, so they are written before the new
					// row's values replace them.
					if (!uid.equals(cursor.getString(3)) && !isFirstRow) {
						float traffic = downloadedData + uploadedData;
						String label = "";
						// 1073741824 is 1024^3 and 1048576 is 1024^2. The comparisons are strict,
						// so exactly 1048576 bytes shows as "1024KB", not "1MB". A value of
						// 1572864 becomes 1.5 and is shown as "1.5MB".
						if (downloadedData > 1073741824) {
							label = Float.toString(ColorDefaults.round((float) downloadedData / 1024 / 1024 / 1024, 1))
									+ "GB";
						} else {
							if (downloadedData > 1048576) {
								label = Float.toString(ColorDefaults.round((float) downloadedData / 1024 / 1024, 1)) + "MB";
							} else {
								// KB values are rounded to 0 decimals and cast to long, so 1536
								// bytes shows as "2KB" if round uses half-up. Anything of 1024
								// bytes or less is shown as whole bytes.
								if (downloadedData > 1024) {
									label = Long.toString((long) ColorDefaults.round((float) downloadedData / 1024, 0))
											+ "KB";
								} else {
									label = Long.toString((long) downloadedData) + "B";
								}
							}
						}
						String label1 = label;

						label = "";
						if (uploadedData > 1073741824) {
							label = Float.toString(ColorDefaults.round((float) uploadedData / 1024 / 1024 / 1024, 1)) + "GB";
						} else {
							if (uploadedData > 1048576) {
								label = Float.toString(ColorDefaults.round((float) uploadedData / 1024 / 1024, 1)) + "MB";
							} else {
								if (uploadedData > 1024) {
									label = Long.toString((long) ColorDefaults.round((float) uploadedData / 1024, 0)) + "KB";
								} else {
									label = Long.toString((long) uploadedData) + "B";
								}
							}
						}
						String label2 = label;

						label = "";
						if (traffic > 1073741824) {
							label = Float.toString(ColorDefaults.round((float) traffic / 1024 / 1024 / 1024, 1)) + "GB";
						} else {
							if (traffic > 1048576) {
								label = Float.toString(ColorDefaults.round((float) traffic / 1024 / 1024, 1)) + "MB";
							} else {
								if (traffic > 1024) {
									label = Long.toString((long) ColorDefaults.round((float) traffic / 1024, 0)) + "KB";
								} else {
									label = Long.toString((long) traffic) + "B";
								}
							}
						}
						String label3 = label;

						// The stored long traffic is download plus upload, kept beside the three
						// text labels. The text cannot be compared numerically, so this is the
						// only numeric value saved with the entry.
						statsDB.addEntry(shortName, name, label1, label2, label3, (long) traffic);

						uid = cursor.getString(3);
						name = cursor.getString(0);
						// maxValue limits the visible name length by screen width. A
						// 1080-pixel-wide display gives 1080 / 42 = 25, so a 30-character name is
						// cut to 25 characters plus "..".
						if (name.length() > maxValue) {
							shortName = name.substring(0, maxValue) + "..";
						} else {
							shortName = name;
						}
						downloadedData = cursor.getLong(1);
						uploadedData = cursor.getLong(2);

					} else if (!uid.equals(cursor.getString(3)) && isFirstRow) {
						uid = cursor.getString(3);
						name = cursor.getString(0);
						if (name.length() > maxValue) {
							shortName = name.substring(0, maxValue) + "..";
						} else {
							shortName = name;
						}
						downloadedData = cursor.getLong(1);
						uploadedData = cursor.getLong(2);
						// After this, every later uid change goes through the flush branch above.
						isFirstRow = false;
					} else {
						// A repeated uid means another row for the same app, for example another
						// day, so its bytes are added to the running sums.
						downloadedData = downloadedData + cursor.getLong(1);
						uploadedData = uploadedData + cursor.getLong(2);
					}
				}

				cursor.close();

			} else {

				// Первый день еще не наступил, работаем с предыдущим месяцом,
				// если он не 1(январь)
				if (processingDay < firstDay && processingMonth > 1) {
					// Первый день все еще не наступил, работаем с предыдущим
					// месяцом
					boolean isFirstRow = true;
					// The cursor spans the current and the previous month. The filter below trims
					// the previous month to days from firstDay onward.
					Cursor cursor = dbh.getUsageForMonths(processingYear, processingMonth, processingMonth - 1);
					downloadedData = 0;
					uploadedData = 0;
					uid = "";
					while (cursor.moveToNext()) {

						// Columns 4 and 5 are month and day in this query. For firstDay 15 on 10
						// March, rows from 15 to 31 February-range days and all March days pass,
						// and 1 to 14 February is skipped.
						if ((cursor.getInt(4) == processingMonth)
								|| (cursor.getInt(4) == processingMonth - 1 && cursor.getInt(5) >= firstDay)) {

							if (!uid.equals(cursor.getString(3)) && !isFirstRow) {
								float traffic = downloadedData + uploadedData;
								String label = "";
								if (downloadedData > 1073741824) {
									label = Float.toString(ColorDefaults.round((float) downloadedData / 1024 / 1024 / 1024,
											1)) + "GB";
								} else {
									if (downloadedData > 1048576) {
										label = Float.toString(ColorDefaults.round((float) downloadedData / 1024 / 1024, 1))
												+ "MB";
									} else {
										if (downloadedData > 1024) {
											label = Long
													.toString((long) ColorDefaults.round((float) downloadedData / 1024, 0))
													+ "KB";
										} else {
											label = Long.toString((long) downloadedData) + "B";
										}
									}
								}
								String label1 = label;

								label = "";
								if (uploadedData > 1073741824) {
									label = Float.toString(ColorDefaults.round((float) uploadedData / 1024 / 1024 / 1024, 1))
											+ "GB";
								} else {
									if (uploadedData > 1048576) {
										label = Float
												.toString(ColorDefaults.round((float) uploadedData / 1024 / 1024, 1)) + "MB";
									} else {
										if (uploadedData > 1024) {
											label = Long.toString(
													(long) ColorDefaults.round((float) uploadedData / 1024, 0)) + "KB";
										} else {
											label = Long.toString((long) uploadedData) + "B";
										}
									}
								}
								String label2 = label;

								label = "";
								if (traffic > 1073741824) {
									label = Float.toString(ColorDefaults.round((float) traffic / 1024 / 1024 / 1024, 1))
											+ "GB";
								} else {
									if (traffic > 1048576) {
										label = Float.toString(ColorDefaults.round((float) traffic / 1024 / 1024, 1))
												+ "MB";
									} else {
										if (traffic > 1024) {
											label = Long
													.toString((long) ColorDefaults.round((float) traffic / 1024, 0))
													+ "KB";
										} else {
											label = Long.toString((long) traffic) + "B";
										}
									}
								}
								String label3 = label;

								statsDB.addEntry(shortName, name, label1, label2, label3, (long) traffic);
								uid = cursor.getString(3);
								name = cursor.getString(0);
								if (name.length() > maxValue) {
									shortName = name.substring(0, maxValue) + "..";
								} else {
									shortName = name;
								}
								downloadedData = cursor.getLong(1);
								uploadedData = cursor.getLong(2);
							} else if (!uid.equals(cursor.getString(3)) && isFirstRow) {
								uid = cursor.getString(3);
								name = cursor.getString(0);
								if (name.length() > maxValue) {
									shortName = name.substring(0, maxValue) + "..";
								} else {
									shortName = name;
								}
								downloadedData = cursor.getLong(1);
								uploadedData = cursor.getLong(2);
								isFirstRow = false;
							} else {
								downloadedData = downloadedData + cursor.getLong(1);
								uploadedData = uploadedData + cursor.getLong(2);
							}
						}
					}

					cursor.close();
				} else {

					// Если первый день еще не наступил, он оказался январь
					if (processingDay < firstDay && processingMonth == 1) {
						// Первый день все еще не наступил, работаем с предыдущим
						// месяцом
						boolean isFirstRow = true;
						Cursor cursor = dbh.getUsageForPeriod(processingYear - 1, 12, processingYear, 1);
						downloadedData = 0;
						uploadedData = 0;
						uid = "";
						while (cursor.moveToNext()) {

							// For this query, columns 4, 5 and 6 are year, month and day. December
							// rows count only from firstDay, and January rows of the current year
							// count in full.
							if ((cursor.getInt(4) == processingYear - 1 && cursor.getInt(5) == 12
									&& cursor.getInt(6) >= firstDay)
									|| (cursor.getInt(4) == processingYear && cursor.getInt(5) == 1)) {

								if (!uid.equals(cursor.getString(3)) && !isFirstRow) {
									float traffic = downloadedData + uploadedData;
									String label = "";
									if (downloadedData > 1073741824) {
										label = Float.toString(
												ColorDefaults.round((float) downloadedData / 1024 / 1024 / 1024, 1))
												+ "GB";
									} else {
										if (downloadedData > 1048576) {
											label = Float.toString(
													ColorDefaults.round((float) downloadedData / 1024 / 1024, 1)) + "MB";
										} else {
											if (downloadedData > 1024) {
												label = Long.toString(
														(long) ColorDefaults.round((float) downloadedData / 1024, 0))
														+ "KB";
											} else {
												label = Long.toString((long) downloadedData) + "B";
											}
										}
									}
									String label1 = label;

									label = "";
									if (uploadedData > 1073741824) {
										label = Float.toString(
												ColorDefaults.round((float) uploadedData / 1024 / 1024 / 1024, 1)) + "GB";
									} else {
										if (uploadedData > 1048576) {
											label = Float.toString(
													ColorDefaults.round((float) uploadedData / 1024 / 1024, 1)) + "MB";
										} else {
											if (uploadedData > 1024) {
												label = Long.toString(
														(long) ColorDefaults.round((float) uploadedData / 1024, 0)) + "KB";
											} else {
												label = Long.toString((long) uploadedData) + "B";
											}
										}
									}
									String label2 = label;

									label = "";
									if (traffic > 1073741824) {
										label = Float.toString(ColorDefaults.round((float) traffic / 1024 / 1024 / 1024, 1))
												+ "GB";
									} else {
										if (traffic > 1048576) {
											label = Float
													.toString(ColorDefaults.round((float) traffic / 1024 / 1024, 1)) + "MB";
										} else {
											if (traffic > 1024) {
												label = Long.toString(
														(long) ColorDefaults.round((float) traffic / 1024, 0)) + "KB";
											} else {
												label = Long.toString((long) traffic) + "B";
											}
										}
									}
									String label3 = label;

									statsDB.addEntry(shortName, name, label1, label2, label3, (long) traffic);
									uid = cursor.getString(3);
									name = cursor.getString(0);
									if (name.length() > maxValue) {
										shortName = name.substring(0, maxValue) + "..";
									} else {
										shortName = name;
									}
									downloadedData = cursor.getLong(1);
									uploadedData = cursor.getLong(2);
								} else if (!uid.equals(cursor.getString(3)) && isFirstRow) {
									uid = cursor.getString(3);
									name = cursor.getString(0);
									if (name.length() > maxValue) {
										shortName = name.substring(0, maxValue) + "..";
									} else {
										shortName = name;
									}
									downloadedData = cursor.getLong(1);
									uploadedData = cursor.getLong(2);
									isFirstRow = false;
								} else {
									downloadedData = downloadedData + cursor.getLong(1);
									uploadedData = uploadedData + cursor.getLong(2);
								}
							}
						}
						cursor.close();
					}
				}
			}
			statsDB.close();
			dbh.close();
		} catch (Exception e) {
		}

	}

	// This loads usage for the current month from firstDay up to today. It uses the same uid
	// grouping and labels as loadPeriodUsage but does not look at the previous month.
	public void loadRangeUsage() {
		try {
			firstDay = prefs.getInt("firstDayForStatistic", 1);
			AppUsageDb dbh = new AppUsageDb(context);
			StatsDatabase statsDB = new StatsDatabase(context);
			// Получаем текущую дату
			int processingYear = 0;
			int processingMonth = 0;
			int processingDay = 0;

			String name = "";
			String shortName = "";
			String uid = "";

			float downloadedData = 0;
			float uploadedData = 0;

			int[] curdate = helper.getCurrentDate();
			processingYear = curdate[0];
			processingMonth = curdate[1];
			processingDay = curdate[2];

			int widthDisplay = getWindowManager().getDefaultDisplay().getWidth();
			int maxValue = widthDisplay / 42;

			dbh.open();
			statsDB.open();
			statsDB.clear();

			boolean isFirstRow = true;
			// If today is earlier than firstDay, the day range runs backwards. What rows come back
			// then is up to getUsageForDays.
			Cursor cursor = dbh.getUsageForDays(processingYear, processingMonth, firstDay, processingDay);

			downloadedData = 0;
			uploadedData = 0;
			uid = "";
			// строки сгруппированы по uid; итог записывается при смене uid
			while (cursor.moveToNext()) {

				if (!uid.equals(cursor.getString(3)) && !isFirstRow) {
					float traffic = downloadedData + uploadedData;
					String label = "";
					if (downloadedData > 1073741824) {
						label = Float.toString(ColorDefaults.round((float) downloadedData / 1024 / 1024 / 1024, 1)) + "GB";
					} else {
						if (downloadedData > 1048576) {
							label = Float.toString(ColorDefaults.round((float) downloadedData / 1024 / 1024, 1)) + "MB";
						} else {
							if (downloadedData > 1024) {
								label = Long.toString((long) ColorDefaults.round((float) downloadedData / 1024, 0)) + "KB";
							} else {
								label = Long.toString((long) downloadedData) + "B";
							}
						}
					}
					String label1 = label;

					label = "";
					if (uploadedData > 1073741824) {
						label = Float.toString(ColorDefaults.round((float) uploadedData / 1024 / 1024 / 1024, 1)) + "GB";
					} else {
						if (uploadedData > 1048576) {
							label = Float.toString(ColorDefaults.round((float) uploadedData / 1024 / 1024, 1)) + "MB";
						} else {
							if (uploadedData > 1024) {
								label = Long.toString((long) ColorDefaults.round((float) uploadedData / 1024, 0)) + "KB";
							} else {
								label = Long.toString((long) uploadedData) + "B";
							}
						}
					}
					String label2 = label;

					label = "";
					if (traffic > 1073741824) {
						label = Float.toString(ColorDefaults.round((float) traffic / 1024 / 1024 / 1024, 1)) + "GB";
					} else {
						if (traffic > 1048576) {
							label = Float.toString(ColorDefaults.round((float) traffic / 1024 / 1024, 1)) + "MB";
						} else {
							if (traffic > 1024) {
								label = Long.toString((long) ColorDefaults.round((float) traffic / 1024, 0)) + "KB";
							} else {
								label = Long.toString((long) traffic) + "B";
							}
						}
					}
					String label3 = label;

					statsDB.addEntry(shortName, name, label1, label2, label3, (long) traffic);

					uid = cursor.getString(3);
					name = cursor.getString(0);
					if (name.length() > maxValue) {
						shortName = name.substring(0, maxValue) + "..";
					} else {
						shortName = name;
					}
					downloadedData = cursor.getLong(1);
					uploadedData = cursor.getLong(2);

				} else if (!uid.equals(cursor.getString(3)) && isFirstRow) {
					uid = cursor.getString(3);
					name = cursor.getString(0);
					if (name.length() > maxValue) {
						shortName = name.substring(0, maxValue) + "..";
					} else {
						shortName = name;
					}
					downloadedData = cursor.getLong(1);
					uploadedData = cursor.getLong(2);
					isFirstRow = false;
				} else {
					downloadedData = downloadedData + cursor.getLong(1);
					uploadedData = uploadedData + cursor.getLong(2);
				}
			}

			cursor.close();

			statsDB.close();
			dbh.close();
		} catch (Exception e) {
		}

	}

	// This loads usage for the whole current year. It does not read firstDay, so the period
	// setting has no effect here.
	public void loadMonthUsage() {
		try {

			AppUsageDb dbh = new AppUsageDb(context);
			StatsDatabase statsDB = new StatsDatabase(context);
			// Получаем текущий год
			int processingYear = 0;

			String name = "";
			String shortName = "";
			String uid = "";

			float downloadedData = 0;
			float uploadedData = 0;

			int[] curdate = helper.getCurrentDate();
			processingYear = curdate[0];

			int widthDisplay = getWindowManager().getDefaultDisplay().getWidth();
			int maxValue = widthDisplay / 42;

			dbh.open();
			statsDB.open();
			statsDB.clear();

			boolean isFirstRow = true;
			// Rows from all months of the year are merged per uid by the same change-of-uid rule,
			// so they must also come ordered by uid.
			Cursor cursor = dbh.getUsageForYear(processingYear);

			downloadedData = 0;
			uploadedData = 0;
			uid = "";
			// строки сгруппированы по uid; итог записывается при смене uid
			while (cursor.moveToNext()) {

				if (!uid.equals(cursor.getString(3)) && !isFirstRow) {
					float traffic = downloadedData + uploadedData;
					String label = "";
					if (downloadedData > 1073741824) {
						label = Float.toString(ColorDefaults.round((float) downloadedData / 1024 / 1024 / 1024, 1)) + "GB";
					} else {
						if (downloadedData > 1048576) {
							label = Float.toString(ColorDefaults.round((float) downloadedData / 1024 / 1024, 1)) + "MB";
						} else {
							if (downloadedData > 1024) {
								label = Long.toString((long) ColorDefaults.round((float) downloadedData / 1024, 0)) + "KB";
							} else {
								label = Long.toString((long) downloadedData) + "B";
							}
						}
					}
					String label1 = label;

					label = "";
					if (uploadedData > 1073741824) {
						label = Float.toString(ColorDefaults.round((float) uploadedData / 1024 / 1024 / 1024, 1)) + "GB";
					} else {
						if (uploadedData > 1048576) {
							label = Float.toString(ColorDefaults.round((float) uploadedData / 1024 / 1024, 1)) + "MB";
						} else {
							if (uploadedData > 1024) {
								label = Long.toString((long) ColorDefaults.round((float) uploadedData / 1024, 0)) + "KB";
							} else {
								label = Long.toString((long) uploadedData) + "B";
							}
						}
					}
					String label2 = label;

					label = "";
					if (traffic > 1073741824) {
						label = Float.toString(ColorDefaults.round((float) traffic / 1024 / 1024 / 1024, 1)) + "GB";
					} else {
						if (traffic > 1048576) {
							label = Float.toString(ColorDefaults.round((float) traffic / 1024 / 1024, 1)) + "MB";
						} else {
							if (traffic > 1024) {
								label = Long.toString((long) ColorDefaults.round((float) traffic / 1024, 0)) + "KB";
							} else {
								label = Long.toString((long) traffic) + "B";
							}
						}
					}
					String label3 = label;

					statsDB.addEntry(shortName, name, label1, label2, label3, (long) traffic);

					uid = cursor.getString(3);
					name = cursor.getString(0);
					if (name.length() > maxValue) {
						shortName = name.substring(0, maxValue) + "..";
					} else {
						shortName = name;
					}
					downloadedData = cursor.getLong(1);
					uploadedData = cursor.getLong(2);

				} else if (!uid.equals(cursor.getString(3)) && isFirstRow) {
					uid = cursor.getString(3);
					name = cursor.getString(0);
					if (name.length() > maxValue) {
						shortName = name.substring(0, maxValue) + "..";
					} else {
						shortName = name;
					}
					downloadedData = cursor.getLong(1);
					uploadedData = cursor.getLong(2);
					isFirstRow = false;
				} else {
					downloadedData = downloadedData + cursor.getLong(1);
					uploadedData = uploadedData + cursor.getLong(2);
				}
			}
			cursor.close();

			statsDB.close();
			dbh.close();
		} catch (Exception e) {
		}

	}

	// This clears both containers, shows a modal, non-cancellable-by-design indeterminate wait
	// dialog and starts the work on a new thread.
	public void refresh() {
		try {
			container.removeAllViews();
			bottomContainer.removeAllViews();
			progressDialog = ProgressDialog.show(context, "",
					getResources().getString(R.string.Wait), true);
			// A Handler built with no arguments is bound to the calling thread's Looper. This must
			// therefore run on the UI thread so the task can post back to it.
			Handler handler = new Handler();
			new Thread(new RefreshTask(this, handler)).start();
		} catch (Exception e) {
		}
	}
	
}
