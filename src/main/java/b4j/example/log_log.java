/*
 * Provides a timestamp prefix for log lines through _dt, alongside the same module setup as its
 * sibling modules: a shared BA loads this class's subs and raises SHELL and CREATE only under a
 * shell BA. _dt reads the current time from the Common DateTime helper once per field, zero-pads
 * each part below ten to two digits and concatenates them into the bracketed prefix.
 * _process_globals creates the JFX object, and the fields pointing at other modules begin null.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

public class log_log {
 public static log_log mostCurrent = new log_log();
public static BA ba = new FxBA("b4j.example", "b4j.example.log_log", null);

static {
ba.loadHtSubs(log_log.class);
			if (ba.getClass().getName().endsWith("ShellBA")) {
				ba.raiseEvent2(null, true, "SHELL", false);	
				ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.log_log", ba);
			}
}

    public static Common __c;
    public static JFX _fx;
    public static main  _main;
    public static prel  _prel;
    public static activ  _activ;
    public static dox  _dox;

    static {
        __c = null;
        _fx = null;
        _main = null;
        _prel = null;
        _activ = null;
        _dox = null;
    };

    public static Class<?> getObject() {
        return log_log.class;
    }

    // Builds a "[yyyy-MM-dd HH:mm:ss] => " prefix for log lines
    public static String  _dt() throws Exception{
String _prefix = "";
// The year is appended as returned, with no padding.
_prefix = "["+BA.NumberToString(__c.DateTime_2.GetYear(__c.DateTime_2.getNow()));
// Values above 9 are appended directly and others get a leading 0, so March gives "-03" and
// December gives "-12". Day, hour, minute and second follow the same rule.
if (__c.DateTime_2.GetMonth(__c.DateTime_2.getNow())>9) { 
_prefix = _prefix+"-"+BA.NumberToString(__c.DateTime_2.GetMonth(__c.DateTime_2.getNow()));
 }else {
_prefix = _prefix+"-0"+BA.NumberToString(__c.DateTime_2.GetMonth(__c.DateTime_2.getNow()));
 };
if (__c.DateTime_2.GetDayOfMonth(__c.DateTime_2.getNow())>9) { 
_prefix = _prefix+"-"+BA.NumberToString(__c.DateTime_2.GetDayOfMonth(__c.DateTime_2.getNow()));
 }else {
_prefix = _prefix+"-0"+BA.NumberToString(__c.DateTime_2.GetDayOfMonth(__c.DateTime_2.getNow()));
 };
if (__c.DateTime_2.GetHour(__c.DateTime_2.getNow())>9) { 
_prefix = _prefix+" "+BA.NumberToString(__c.DateTime_2.GetHour(__c.DateTime_2.getNow()));
 }else {
_prefix = _prefix+" 0"+BA.NumberToString(__c.DateTime_2.GetHour(__c.DateTime_2.getNow()));
 };
if (__c.DateTime_2.GetMinute(__c.DateTime_2.getNow())>9) { 
_prefix = _prefix+":"+BA.NumberToString(__c.DateTime_2.GetMinute(__c.DateTime_2.getNow()));
 }else {
_prefix = _prefix+":0"+BA.NumberToString(__c.DateTime_2.GetMinute(__c.DateTime_2.getNow()));
 };
if (__c.DateTime_2.GetSecond(__c.DateTime_2.getNow())>9) { 
_prefix = _prefix+":"+BA.NumberToString(__c.DateTime_2.GetSecond(__c.DateTime_2.getNow()));
 }else {
_prefix = _prefix+":0"+BA.NumberToString(__c.DateTime_2.GetSecond(__c.DateTime_2.getNow()));
 };
// Seconds are the last field, so the prefix ends with the closing bracket, the arrow and a space.
_prefix = _prefix+"] => ";
return _prefix;
}
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
return "";
}
}
