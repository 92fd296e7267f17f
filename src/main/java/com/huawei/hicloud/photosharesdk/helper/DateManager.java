/*
 * Singleton of date helpers that shift between local time and UTC and that format or parse the
 * pattern yyyy-MM-dd HH:mm:ss. The shift uses only the default zone's raw offset, so daylight
 * saving is not applied. Every instance method is synchronized, so the three shared
 * SimpleDateFormat objects, which keep mutable state, are never used by two threads at once.
 */
package com.huawei.hicloud.photosharesdk.helper;

import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateManager
{
  private static final String TAG = "DateManager";
  private static DateManager manager = null;
  SimpleDateFormat sdf = null;
  SimpleDateFormat sdfGMT = null;
  SimpleDateFormat sdformat = null;

  private DateManager()
  {
    this.sdfGMT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    this.sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    this.sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    this.sdfGMT.setTimeZone(TimeZone.getTimeZone("GMT"));
    this.sdf.setTimeZone(TimeZone.getDefault());
  }

  private static synchronized void createInstance()
  {
    manager = new DateManager();
  }

  public static DateManager getInstance()
  {
    if (manager == null)
      createInstance();
    return manager;
  }

  public synchronized String LT2UTC()
  {
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.setTime(new Date());
    int rawOffset = localCalendar.getTimeZone().getRawOffset();
    Calendar utcCalendar = Calendar.getInstance();
    // Field 14 is Calendar.MILLISECOND. Subtracting the raw offset moves local wall time to UTC
    // wall time; at UTC+8, for example, 28800000 ms are taken off, so 20:00 local formats as
    // 12:00.
    utcCalendar.add(14, -rawOffset);
    return this.sdformat.format(utcCalendar.getTime());
  }

  public synchronized long LT2UTC_2()
  {
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.setTime(new Date());
    int rawOffset = localCalendar.getTimeZone().getRawOffset();
    Calendar utcCalendar = Calendar.getInstance();
    utcCalendar.add(14, -rawOffset);
    // The result is the current instant minus the raw offset, not a true epoch value; rendered in
    // the local zone, it shows UTC wall time.
    return utcCalendar.getTime().getTime();
  }

  public synchronized long UTC2LT(long utcTime)
  {
    Date date = new Date(utcTime);
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    // This is the inverse of LT2UTC_2: adding the raw offset at UTC+8 turns a value showing 12:00
    // back into one showing 20:00.
    calendar.add(14, calendar.getTimeZone().getRawOffset());
    return calendar.getTime().getTime();
  }

  public synchronized long formatTimeAsDefault(String time)
  {
    // The text is parsed in the default zone; unparseable input is logged and yields 0.
    long result = 0L;
    try
    {
      Date date = this.sdf.parse(time);
      if (date != null)
        result = date.getTime();
      return result;
    }
    catch (ParseException e)
    {
      LogHelper.e("DateManager", "formatTimeAsDefault", e);
      SDKObject.log(SDKObject.getTagInfo(), "", e);
    }
    return 0L;
  }

  public synchronized String formatTimeAsGMT(long time)
  {
    return this.sdfGMT.format(new Date(time));
  }
}
