/*
 * Holds app-wide static state and small helpers: shared lists and maps of match, team and player
 * data that any caller can read or fill, one progress dialog kept in a static field, an error
 * alert, and string helpers for month names and for the gap between two timestamps. The progress
 * dialog works as a pair of calls: openDialog stores the dialog, and closesDialog later dismisses
 * whatever it stored.
 */
package com.garmeza.dream11prediction.expertdreamteam.TeamUtils;

import android.app.ProgressDialog;
import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class Variable {
    public static ArrayList<RajMatchData> liveMatchList = new ArrayList<>();
    public static ArrayList<RajMatchData> upcomingMatchList = new ArrayList<>();
    public static ArrayList<RajMatchData> completedMatchList = new ArrayList<>();
    public static ArrayList<TeamData> teamList = new ArrayList<>();
    public static ArrayList<PlayerTeam> playerList = new ArrayList<>();
    public static HashMap<String, PlayerTeam> playerHashList = new HashMap<>();
    public static HashMap<String, TeamData> teamHashList = new HashMap<>();
    /**
     * Holds only the most recently opened dialog, so a second openDialog replaces the reference
     * and the earlier dialog can no longer be dismissed through closesDialog.
     */
    static ProgressDialog progressDialog;

    public static void openDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMax(100);
        progressDialog.setMessage("loading....");
        progressDialog.setTitle("IPL");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * openDialog must have run first, since until then this field is null.
     */
    public static void closesDialog() {
        progressDialog.dismiss();
    }

    /**
     * The alert is not stored anywhere, so it stays on screen until the user closes it.
     */
    public static void openAlert(Context context) {
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Oops...")
                .setContentText("Something went wrong!");
        pDialog.show();
    }

    /**
     * Each three-letter month abbreviation found anywhere in the string is replaced by its number,
     * every occurrence included, so "12 Mar" becomes "12 3". Matching is case-sensitive, so "mar"
     * is left unchanged.
     */
    public static String ChangeMonthLetter(String str) {
        if (str.contains("Jan")) {
            str = str.replace("Jan", "1");
        }
        if (str.contains("Feb")) {
            str = str.replace("Feb", "2");
        }
        if (str.contains("Mar")) {
            str = str.replace("Mar", "3");
        }
        if (str.contains("Apr")) {
            str = str.replace("Apr", "4");
        }
        if (str.contains("May")) {
            str = str.replace("May", "5");
        }
        if (str.contains("Jun")) {
            str = str.replace("Jun", "6");
        }
        if (str.contains("Jul")) {
            str = str.replace("Jul", "7");
        }
        if (str.contains("Aug")) {
            str = str.replace("Aug", "8");
        }
        if (str.contains("Sep")) {
            str = str.replace("Sep", "9");
        }
        if (str.contains("Oct")) {
            str = str.replace("Oct", "10");
        }
        if (str.contains("Nov")) {
            str = str.replace("Nov", "11");
        }
        if (str.contains("Dec")) {
            str = str.replace("Dec", "12");
        }

        return str;
    }

    /**
     * Only an exact "1" to "12" changes, for example "10" becomes "October". After one match the
     * string is a name, so no later check fires. "01" or " 3" come back unchanged.
     */
    public static String ChangeMonthNumber(String str) {
        if (str.equals("1")) {
            str = str.replace("1", "January");
        }
        if (str.equals("2")) {
            str = str.replace("2", "February");
        }
        if (str.equals("3")) {
            str = str.replace("3", "March");
        }
        if (str.equals("4")) {
            str = str.replace("4", "April");
        }
        if (str.equals("5")) {
            str = str.replace("5", "May");
        }
        if (str.equals("6")) {
            str = str.replace("6", "June");
        }
        if (str.equals("7")) {
            str = str.replace("7", "July");
        }
        if (str.equals("8")) {
            str = str.replace("8", "August");
        }
        if (str.equals("9")) {
            str = str.replace("9", "September");
        }
        if (str.equals("10")) {
            str = str.replace("10", "October");
        }
        if (str.equals("11")) {
            str = str.replace("11", "November");
        }
        if (str.equals("12")) {
            str = str.replace("12", "December");
        }

        return str;
    }

    /**
     * Both strings must match dd-MM-yyyy HH:mm. If the end is 1 day, 2 hours and 30 minutes after
     * the start, the difference is 95400000 ms. With format true this returns "1d 2h 30m ", and
     * with format false it returns "95400000".
     */
    public static String findDifference(String start_date,
                                        String end_date, boolean format) {
        // SimpleDateFormat converts the
        // string format to date object
        SimpleDateFormat sdf
                = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        try {
            Date d1 = sdf.parse(start_date);
            Date d2 = sdf.parse(end_date);

            // Calculate time difference
            // in milliseconds
            long difference_In_Time
                    = d2.getTime() - d1.getTime();

            // Calculate time difference in
            // minutes, hours, years,
            // and days
            //number of minutes
            long difference_In_Minutes
                    = (difference_In_Time
                    / (1000 * 60))
                    % 60;

            //number of hours
            long difference_In_Hours
                    = (difference_In_Time
                    / (1000 * 60 * 60))
                    % 24;

            //number of years
            long difference_In_Years
                    = (difference_In_Time
                    / (1000l * 60 * 60 * 24 * 365));

            //number of days
            long difference_In_Days
                    = (difference_In_Time
                    / (1000 * 60 * 60 * 24))
                    % 365;

            // The modulo steps keep minutes in 0–59, hours in 0–23 and days in 0–364. Years counts
            // whole 365-day spans, so leap days are not accounted for.
            int years = Integer.parseInt(difference_In_Years + "");
            int days = Integer.parseInt(difference_In_Days + "");
            int hours = Integer.parseInt(difference_In_Hours + "");
            int minutes = Integer.parseInt(difference_In_Minutes + "");

            // Zero components are skipped, so two equal times give an empty string when format is
            // true.
            String time = "";

            if (years != 0)
                time = difference_In_Years + "y ";
            if (days != 0)
                time = time + difference_In_Days + "d ";
            if (hours != 0)
                time = time + difference_In_Hours + "h ";
            if (minutes != 0)
                time = time + difference_In_Minutes + "m ";
            // When the end is before the start, Java's remainder keeps the sign, so the label
            // reads like "-30m ".
            return format ? time : difference_In_Time + "";
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        // This line is reached only after a ParseException, and it returns "0" in both modes.
        return "0";
    }

}
