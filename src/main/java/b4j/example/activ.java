/*
 * Runs a stepwise exchange of configuration commands with a device over the serial writer held by
 * the main module, sending one command per call. The read and write routines each start a fresh
 * state machine, pause 300 ms, and pick the single command that matches main's activity_stage. For
 * that command they update the status label and send it as a CRLF-terminated UTF-8 line. Each send
 * increments main's activity_retry and enables its rx timer, and a call made after activity_retry
 * has passed 5 sends nothing and disables that timer. Nothing here changes activity_stage or
 * resets activity_retry, so the caller must do both between calls.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

/**
 * Every field and method of the class is static, so all state is shared by the class itself rather
 * than by any instance.
 */
public class activ {
		/**
		 * A single shared instance; it carries no state of its own because the class declares no
		 * instance fields.
		 */
		public static activ mostCurrent = new activ();
		/**
		 * The runtime context for this module, built from the package and the full class name;
		 * both routines pass it to resume, and the Sleep call passes it on.
		 */
		public static BA ba = new FxBA("b4j.example", "b4j.example.activ", null);
		
        static {
            // Runs once, when the class is first loaded, before any method below can be called.
            ba.loadHtSubs(activ.class);
            // The SHELL and CREATE events are raised only when ba's concrete class name ends in
            // ShellBA; with a plain FxBA, loading the subs is the only step.
            if (ba.getClass().getName().endsWith("ShellBA")) {
                ba.raiseEvent2(null, true, "SHELL", false);
                // CREATE carries the full module name and this module's ba as its arguments.
                ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.activ", ba);
            }
        
        }
		
       	/**
       	 * Returns the class literal rather than mostCurrent, so callers get the type itself and
       	 * not an instance.
       	 */
       	public static Class<?> getObject() {
			return activ.class;
		}

	/**
	 * Declared null here, and the routines reach it as parent.__c; that is a static field access,
	 * so the null parent they are built with is never dereferenced by it.
	 */
	public static Common __c = null;

	/**
	 * Both this field and _bc start out null, and _process_globals fills them in.
	 */
	public static JFX _fx = null;
	public static ByteConverter _bc = null;
	/**
	 * The routines read and change this module's state: activity_stage, activity_retry, the serial
	 * writer aser, the rx timer, the message label and the input controls.
	 */
	public static b4j.example.main _main = null;
	public static b4j.example.prel _prel = null;
	public static b4j.example.log_log _log_log = null;
	public static b4j.example.dox _dox = null;
	
	/**
	 * Each call builds a new read state machine with a null parent, which works because every
	 * member reached through parent is static. resume runs synchronously up to the 300 ms Sleep
	 * and then returns to the caller.
	 */
	public static void _config_read_activity() throws Exception{
ResumableSub_config_read_activity rsub = new ResumableSub_config_read_activity(null);
rsub.resume(ba, null);
}
/**
 * A hand-written coroutine in which the inherited state field holds the resume point, and each
 * resume call keeps looping over the switch until it reaches a return.
 */
public static class ResumableSub_config_read_activity extends BA.ResumableSub {
public ResumableSub_config_read_activity(b4j.example.activ parent) {
this.parent = parent;
}
b4j.example.activ parent;
/**
 * The outgoing line, which is cleared after the pause and then set to exactly one command, or left
 * empty when no stage matches.
 */
String _lmessage = "";

@Override
public void resume(final BA ba, Object[] result) throws Exception{

    // Sends the read request for the current activity_stage; gives up once more than 5 retries were made.
    while (true) {
        // Each "if (true) break;" leaves only the switch, not the while loop, so the loop
        // dispatches again on the state just set. Cases that end without a break fall straight
        // into the next case.
        switch (state) {
            // -1 marks a finished run, so any later resume on this instance returns at once.
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// activity_retry counts sends. Starting from 0, sends happen at the values 0 through 5, six in
// all, and the seventh call sees 6 and stops here.
if (parent._main._activity_retry >5) { 
this.state = 3;
}if (true) break;
case 3:
this.state = 4;
// Turns off the rx timer that every send enables, then returns with nothing sent; state is already
// 4, but nothing here resumes this instance again.
parent._main._activity_rx_timer.setEnabled(parent.__c.False);
if (true) return ;

case 4:
this.state = 5;
// Sleep schedules a later resume and the method returns. state is set to 159 after the call, and
// the resumed pass lands on case 159, a number that is not used by any stage check.
parent.__c.Sleep(ba,this,300);
this.state = 159;
return;
case 159:
this.state = 5;
_lmessage = "";
if (true) break;

case 5:
this.state = 14;
// Stage 0 asks for the serial number. If activity_stage matches none of 0 through 16, every check
// fails and the run ends with nothing sent and activity_retry unchanged.
if (parent._main._activity_stage ==0) { 
this.state = 7;
}if (true) break;
case 7:
this.state = 8;
if (true) break;

case 8:
this.state = 13;
// An activity_retry of 0 means this is the first attempt; otherwise the label shows how many sends
// came before, so the third send reads "Retry ... #2".
if (parent._main._activity_retry ==0) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
parent._main._label_messages.setText("Reading device serial number ...");
 if (true) break;

case 12:
this.state = 13;
parent._main._label_messages.setText("Retry reading device serial number #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 13:
this.state = 14;
// Queries end with "?" and then CRLF, so the device receives the bytes of SNREAD? followed by a
// carriage return and a line feed.
_lmessage = "SNREAD?"+parent.__c.CRLF;
// The count is raised before the write, so a write that throws has still used up one attempt.
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
// Enabled after every send; case 3 is the only place in these routines that disables it.
parent._main._activity_rx_timer.setEnabled(parent.__c.True);

// Case 13 has no break, so after sending, control falls into this check. activity_stage has not
// changed, so each later check fails and control runs on to state 158 and then -1.
case 14:
this.state = 23;
if (parent._main._activity_stage ==1) { 
this.state = 16;
}if (true) break;
case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 22;
if (parent._main._activity_retry ==0) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 22;
parent._main._label_messages.setText("Reading MAX CREDIT...");
 if (true) break;

case 21:
this.state = 22;
parent._main._label_messages.setText("Retry reading MAX CREDIT #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 22:
this.state = 23;
// Same pattern as stage 0: the label shows first try or retry number, then the query is counted,
// written and the timer enabled.
_lmessage = "MAXCREDIT?"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);

case 23:
this.state = 32;
if (parent._main._activity_stage ==2) { 
this.state = 25;
}if (true) break;
case 25:
this.state = 26;
if (true) break;

case 26:
this.state = 31;
if (parent._main._activity_retry ==0) { 
this.state = 28;
}else {
this.state = 30;
}if (true) break;

case 28:
this.state = 31;
parent._main._label_messages.setText("Reading MAX CHANGE...");
 if (true) break;

case 30:
this.state = 31;
parent._main._label_messages.setText("Retry reading MAX CHANGE #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 31:
this.state = 32;
_lmessage = "MAXCHANGE?"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);

case 32:
this.state = 41;
if (parent._main._activity_stage ==3) { 
this.state = 34;
}if (true) break;
case 34:
this.state = 35;
if (true) break;

case 35:
this.state = 40;
if (parent._main._activity_retry ==0) { 
this.state = 37;
}else {
this.state = 39;
}if (true) break;

case 37:
this.state = 40;
parent._main._label_messages.setText("Reading PMS INHIBIT INTERVAL...");
 if (true) break;

case 39:
this.state = 40;
parent._main._label_messages.setText("Retry reading PMS INHIBIT INTERVAL #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 40:
this.state = 41;
_lmessage = "PMSINHIBITINTERVAL?"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);

case 41:
this.state = 50;
if (parent._main._activity_stage ==4) { 
this.state = 43;
}if (true) break;
case 43:
this.state = 44;
if (true) break;

case 44:
this.state = 49;
if (parent._main._activity_retry ==0) { 
this.state = 46;
}else {
this.state = 48;
}if (true) break;

case 46:
this.state = 49;
parent._main._label_messages.setText("Reading AUTO MESSAGES INTERVAL...");
 if (true) break;

case 48:
this.state = 49;
parent._main._label_messages.setText("Retry reading AUTO MESSAGES INTERVAL #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 49:
this.state = 50;
_lmessage = "AUTOMESSAGESINTERVAL?"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);

case 50:
this.state = 59;
if (parent._main._activity_stage ==5) { 
this.state = 52;
}if (true) break;
case 52:
this.state = 53;
if (true) break;

case 53:
this.state = 58;
if (parent._main._activity_retry ==0) { 
this.state = 55;
}else {
this.state = 57;
}if (true) break;

case 55:
this.state = 58;
parent._main._label_messages.setText("Reading FORCE VEND...");
 if (true) break;

case 57:
this.state = 58;
parent._main._label_messages.setText("Retry reading FORCE VEND #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 58:
this.state = 59;
_lmessage = "FORCEVEND?"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);

case 59:
this.state = 68;
if (parent._main._activity_stage ==6) { 
this.state = 61;
}if (true) break;
case 61:
this.state = 62;
if (true) break;

case 62:
this.state = 67;
if (parent._main._activity_retry ==0) { 
this.state = 64;
}else {
this.state = 66;
}if (true) break;

case 64:
this.state = 67;
parent._main._label_messages.setText("Reading CASHLESS SHOW CREDIT...");
 if (true) break;

case 66:
this.state = 67;
parent._main._label_messages.setText("Retry reading CASHLESS SHOW CREDIT #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 67:
this.state = 68;
_lmessage = "CSLSSHOWCREDIT?"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);

case 68:
this.state = 77;
if (parent._main._activity_stage ==7) { 
this.state = 70;
}if (true) break;
case 70:
this.state = 71;
if (true) break;

case 71:
this.state = 76;
if (parent._main._activity_retry ==0) { 
this.state = 73;
}else {
this.state = 75;
}if (true) break;

case 73:
this.state = 76;
parent._main._label_messages.setText("Reading HOPPER MODE...");
 if (true) break;

case 75:
this.state = 76;
parent._main._label_messages.setText("Retry reading HOPPER MODE #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 76:
this.state = 77;
_lmessage = "HOPPERMODE?"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);

case 77:
this.state = 86;
if (parent._main._activity_stage ==8) { 
this.state = 79;
}if (true) break;
case 79:
this.state = 80;
if (true) break;

case 80:
this.state = 85;
if (parent._main._activity_retry ==0) { 
this.state = 82;
}else {
this.state = 84;
}if (true) break;

case 82:
this.state = 85;
parent._main._label_messages.setText("Reading HOPPER DISPENSE TIMEOUT...");
 if (true) break;

case 84:
this.state = 85;
parent._main._label_messages.setText("Retry reading HOPPER DISPENSE TIMEOUT #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 85:
this.state = 86;
_lmessage = "HOPPERDISPENSEWAITTIME?"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);

case 86:
this.state = 95;
if (parent._main._activity_stage ==9) { 
this.state = 88;
}if (true) break;
case 88:
this.state = 89;
if (true) break;

case 89:
this.state = 94;
if (parent._main._activity_retry ==0) { 
this.state = 91;
}else {
this.state = 93;
}if (true) break;

case 91:
this.state = 94;
parent._main._label_messages.setText("Reading PRODUCT TYPE...");
 if (true) break;

case 93:
this.state = 94;
parent._main._label_messages.setText("Retry reading PRODUCT TYPE #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 94:
this.state = 95;
_lmessage = "PRODUCTTYPE?"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);

case 95:
this.state = 104;
if (parent._main._activity_stage ==10) { 
this.state = 97;
}if (true) break;
case 97:
this.state = 98;
if (true) break;

case 98:
this.state = 103;
if (parent._main._activity_retry ==0) { 
this.state = 100;
}else {
this.state = 102;
}if (true) break;

case 100:
this.state = 103;
parent._main._label_messages.setText("Reading TOKENS CASHLESS DEFAULT PRICE...");
 if (true) break;

case 102:
this.state = 103;
parent._main._label_messages.setText("Retry reading TOKENS CASHLESS DEFAULT PRICE #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 103:
this.state = 104;
_lmessage = "TOKENSDEFAULTPRICE?"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);

case 104:
this.state = 113;
if (parent._main._activity_stage ==11) { 
this.state = 106;
}if (true) break;
case 106:
this.state = 107;
if (true) break;

case 107:
this.state = 112;
if (parent._main._activity_retry ==0) { 
this.state = 109;
}else {
this.state = 111;
}if (true) break;

case 109:
this.state = 112;
parent._main._label_messages.setText("Reading RFID CASHLESS DEFAULT PRICE...");
 if (true) break;

case 111:
this.state = 112;
parent._main._label_messages.setText("Retry reading RFID CASHLESS DEFAULT PRICE #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 112:
this.state = 113;
_lmessage = "RFIDPRICE?"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);

case 113:
this.state = 122;
if (parent._main._activity_stage ==12) { 
this.state = 115;
}if (true) break;
case 115:
this.state = 116;
if (true) break;

case 116:
this.state = 121;
if (parent._main._activity_retry ==0) { 
this.state = 118;
}else {
this.state = 120;
}if (true) break;

case 118:
this.state = 121;
parent._main._label_messages.setText("Reading RELAY CASHLESS DEFAULT PRICE...");
 if (true) break;

case 120:
this.state = 121;
parent._main._label_messages.setText("Retry reading RELAY CASHLESS DEFAULT PRICE #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 121:
this.state = 122;
_lmessage = "RELAYPRICE?"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);

case 122:
this.state = 131;
if (parent._main._activity_stage ==13) { 
this.state = 124;
}if (true) break;
case 124:
this.state = 125;
if (true) break;

case 125:
this.state = 130;
if (parent._main._activity_retry ==0) { 
this.state = 127;
}else {
this.state = 129;
}if (true) break;

case 127:
this.state = 130;
parent._main._label_messages.setText("Reading Bluetooth SHOULD ACTIVATE...");
 if (true) break;

case 129:
this.state = 130;
parent._main._label_messages.setText("Retry reading Bluetooth SHOULD ACTIVATE #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 130:
this.state = 131;
_lmessage = "BTSHOULDACTIVATE?"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);

case 131:
this.state = 140;
if (parent._main._activity_stage ==14) { 
this.state = 133;
}if (true) break;
case 133:
this.state = 134;
if (true) break;

case 134:
this.state = 139;
if (parent._main._activity_retry ==0) { 
this.state = 136;
}else {
this.state = 138;
}if (true) break;

case 136:
this.state = 139;
parent._main._label_messages.setText("Reading SINGLE VEND...");
 if (true) break;

case 138:
this.state = 139;
parent._main._label_messages.setText("Retry reading SINGLE VEND #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 139:
this.state = 140;
_lmessage = "SINGLEVEND?"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);

case 140:
this.state = 149;
if (parent._main._activity_stage ==15) { 
this.state = 142;
}if (true) break;
case 142:
this.state = 143;
if (true) break;

case 143:
this.state = 148;
if (parent._main._activity_retry ==0) { 
this.state = 145;
}else {
this.state = 147;
}if (true) break;

case 145:
this.state = 148;
parent._main._label_messages.setText("Reading VMC SETTINGS...");
 if (true) break;

case 147:
this.state = 148;
parent._main._label_messages.setText("Retry reading VMC SETTINGS #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 148:
this.state = 149;
_lmessage = "VMCSETTINGS?"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);

case 149:
this.state = 158;
if (parent._main._activity_stage ==16) { 
this.state = 151;
}if (true) break;
case 151:
this.state = 152;
if (true) break;

case 152:
this.state = 157;
if (parent._main._activity_retry ==0) { 
this.state = 154;
}else {
this.state = 156;
}if (true) break;

case 154:
this.state = 157;
// Both labels count the tokens from 1, as the token combo does.
parent._main._label_messages.setText("Reading tokens price "+BA.NumberToString(parent._main._tokens_index+1)+"...");
 if (true) break;

case 156:
this.state = 157;
parent._main._label_messages.setText("Retry reading tokens price "+BA.NumberToString(parent._main._tokens_index+1)+" try #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 157:
this.state = 158;
// The index is sent zero-based, so tokens_index 2 sends TOKENSPRICEGET(2) plus CRLF.
_lmessage = "TOKENSPRICEGET("+BA.NumberToString(parent._main._tokens_index)+")"+parent.__c.CRLF;
// In this stage the write comes before the increment, the reverse of the other stages; after a
// write that succeeds the count is the same.
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_retry++;
parent._main._activity_rx_timer.setEnabled(parent.__c.True);
if (true) break;

case 158:
// End of the run; on the next loop pass case -1 returns.
this.state = -1;
if (true) break;
}	}
}
}
/**
 * Uses the same launch pattern as the read routine, but the write stages run from 0 to 17 and
 * begin at MAX CREDIT, so stage k here does not name the same setting as stage k in the read
 * routine.
 */
public static void _config_write_activity() throws Exception{
ResumableSub_config_write_activity rsub = new ResumableSub_config_write_activity(null);
rsub.resume(ba, null);
}
/**
 * A separate state machine with its own numbering; its sleep resume point is 198.
 */
public static class ResumableSub_config_write_activity extends BA.ResumableSub {
public ResumableSub_config_write_activity(b4j.example.activ parent) {
this.parent = parent;
}
b4j.example.activ parent;
/**
 * Holds the command line while it is built, sometimes in several steps, as with the checkbox
 * flags.
 */
String _lmessage = "";

@Override
public void resume(final BA ba, Object[] result) throws Exception{

    // Sends the write command for the current activity_stage; gives up once more than 5 retries were made.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// The same cap as the read routine: sends happen at activity_retry 0 to 5, and the call that finds
// 6 disables the rx timer and sends nothing.
if (parent._main._activity_retry >5) { 
this.state = 3;
}if (true) break;
case 3:
this.state = 4;
parent._main._activity_rx_timer.setEnabled(parent.__c.False);
if (true) return ;

case 4:
this.state = 5;
// Resumes at 198 after 300 ms; 198 lies above every stage case number, so it cannot collide with
// one.
parent.__c.Sleep(ba,this,300);
this.state = 198;
return;
case 198:
this.state = 5;
_lmessage = "";
if (true) break;

case 5:
this.state = 14;
if (parent._main._activity_stage ==0) { 
this.state = 7;
}if (true) break;
case 7:
this.state = 8;
if (true) break;

case 8:
this.state = 13;
if (parent._main._activity_retry ==0) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
parent._main._label_messages.setText("Writing MAX CREDIT...");
 if (true) break;

case 12:
this.state = 13;
parent._main._label_messages.setText("Retry writing MAX CREDIT #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 13:
this.state = 14;
// Setters carry their values in parentheses. The spinner's current value is turned into text with
// ObjectToString, so the line reads MAXCREDIT(value) followed by CRLF.
_lmessage = "MAXCREDIT("+BA.ObjectToString(parent._main._spinner_vmc_max_credit.getValue())+")"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);
// Unlike the read routine, each send returns at once instead of falling through the later checks.
// state is left at the next check, but each call builds a new instance, so this one is not
// resumed.
if (true) return ;

case 14:
this.state = 23;
if (parent._main._activity_stage ==1) { 
this.state = 16;
}if (true) break;
case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 22;
if (parent._main._activity_retry ==0) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 22;
parent._main._label_messages.setText("Writing MAX CHANGE...");
 if (true) break;

case 21:
this.state = 22;
parent._main._label_messages.setText("Retry writing MAX CHANGE #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 22:
this.state = 23;
// The value is taken from the spinner at the moment of sending, so a retry sends whatever the
// spinner holds then, not the value sent first.
_lmessage = "MAXCHANGE("+BA.ObjectToString(parent._main._spinner_max_change.getValue())+")"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);
if (true) return ;

case 23:
this.state = 32;
if (parent._main._activity_stage ==2) { 
this.state = 25;
}if (true) break;
case 25:
this.state = 26;
if (true) break;

case 26:
this.state = 31;
if (parent._main._activity_retry ==0) { 
this.state = 28;
}else {
this.state = 30;
}if (true) break;

case 28:
this.state = 31;
parent._main._label_messages.setText("Writing PMS INHIBIT INTERVAL...");
 if (true) break;

case 30:
this.state = 31;
parent._main._label_messages.setText("Retry writing PMS INHIBIT INTERVAL #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 31:
this.state = 32;
_lmessage = "PMSINHIBITINTERVAL("+BA.ObjectToString(parent._main._spinner_pms_inhibit_interval.getValue())+")"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);
if (true) return ;

case 32:
this.state = 41;
if (parent._main._activity_stage ==3) { 
this.state = 34;
}if (true) break;
case 34:
this.state = 35;
if (true) break;

case 35:
this.state = 40;
if (parent._main._activity_retry ==0) { 
this.state = 37;
}else {
this.state = 39;
}if (true) break;

case 37:
this.state = 40;
parent._main._label_messages.setText("Writing AUTO MESSAGES INTERVAL...");
 if (true) break;

case 39:
this.state = 40;
parent._main._label_messages.setText("Retry writing AUTO MESSAGES INTERVAL #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 40:
this.state = 41;
_lmessage = "AUTOMESSAGESINTERVAL("+BA.ObjectToString(parent._main._spinner_auto_messages_interval.getValue())+")"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);
if (true) return ;

case 41:
this.state = 56;
if (parent._main._activity_stage ==4) { 
this.state = 43;
}if (true) break;
case 43:
this.state = 44;
if (true) break;

case 44:
this.state = 49;
if (parent._main._activity_retry ==0) { 
this.state = 46;
}else {
this.state = 48;
}if (true) break;

case 46:
this.state = 49;
parent._main._label_messages.setText("Writing FORCE VEND...");
 if (true) break;

case 48:
this.state = 49;
parent._main._label_messages.setText("Retry writing FORCE VEND #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 49:
this.state = 50;
// The flag is built in three steps (open, one digit from the checkbox, close), so checked gives
// FORCEVEND(1) and unchecked gives FORCEVEND(0).
_lmessage = "FORCEVEND(";
if (true) break;

case 50:
this.state = 55;
if (parent._main._checkbox_force_vend.getChecked()) { 
this.state = 52;
}else {
this.state = 54;
}if (true) break;

case 52:
this.state = 55;
_lmessage = _lmessage+"1";
 if (true) break;

case 54:
this.state = 55;
_lmessage = _lmessage+"0";
 if (true) break;

case 55:
this.state = 56;
_lmessage = _lmessage+")"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);
if (true) return ;

case 56:
this.state = 77;
if (parent._main._activity_stage ==5) { 
this.state = 58;
}if (true) break;
case 58:
this.state = 59;
if (true) break;

case 59:
this.state = 64;
if (parent._main._activity_retry ==0) { 
this.state = 61;
}else {
this.state = 63;
}if (true) break;

case 61:
this.state = 64;
parent._main._label_messages.setText("Writing CASHLESS SHOW CREDIT...");
 if (true) break;

case 63:
this.state = 64;
parent._main._label_messages.setText("Retry writing CASHLESS SHOW CREDIT #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 64:
this.state = 65;
// Two flags, for cashless 1 and then cashless 2, separated by a comma; if only the first box is
// checked the line is CSLSSHOWCREDIT(1,0).
_lmessage = "CSLSSHOWCREDIT(";
if (true) break;

case 65:
this.state = 70;
if (parent._main._checkbox_cashless1_show_credit.getChecked()) { 
this.state = 67;
}else {
this.state = 69;
}if (true) break;

case 67:
this.state = 70;
_lmessage = _lmessage+"1";
 if (true) break;

case 69:
this.state = 70;
_lmessage = _lmessage+"0";
 if (true) break;

case 70:
this.state = 71;
// The comma is added whatever the first checkbox holds, so the line always has exactly two digits.
_lmessage = _lmessage+",";
if (true) break;

case 71:
this.state = 76;
if (parent._main._checkbox_cashless2_show_credit.getChecked()) { 
this.state = 73;
}else {
this.state = 75;
}if (true) break;

case 73:
this.state = 76;
_lmessage = _lmessage+"1";
 if (true) break;

case 75:
this.state = 76;
_lmessage = _lmessage+"0";
 if (true) break;

case 76:
this.state = 77;
_lmessage = _lmessage+")"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);
if (true) return ;

case 77:
this.state = 86;
if (parent._main._activity_stage ==6) { 
this.state = 79;
}if (true) break;
case 79:
this.state = 80;
if (true) break;

case 80:
this.state = 85;
if (parent._main._activity_retry ==0) { 
this.state = 82;
}else {
this.state = 84;
}if (true) break;

case 82:
this.state = 85;
parent._main._label_messages.setText("Writing HOPPER MODE SET...");
 if (true) break;

case 84:
this.state = 85;
parent._main._label_messages.setText("Retry writing HOPPER MODE SET #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 85:
this.state = 86;
// Sends the combo box's selected position, not its text, so the order of the combo items fixes the
// mode numbers sent.
_lmessage = "HOPPERMODE("+BA.NumberToString(parent._main._combo_hopper_working_mode.getSelectedIndex())+")"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);
if (true) return ;

case 86:
this.state = 95;
if (parent._main._activity_stage ==7) { 
this.state = 88;
}if (true) break;
case 88:
this.state = 89;
if (true) break;

case 89:
this.state = 94;
if (parent._main._activity_retry ==0) { 
this.state = 91;
}else {
this.state = 93;
}if (true) break;

case 91:
this.state = 94;
parent._main._label_messages.setText("Writing HOPPER DISPENSE TIME...");
 if (true) break;

case 93:
this.state = 94;
parent._main._label_messages.setText("Retry writing HOPPER DISPENSE TIME #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 94:
this.state = 95;
// The timeout is taken straight from the spinner as text with ObjectToString, with no conversion
// or range check here.
_lmessage = "HOPPERDISPENSEWAITTIME("+BA.ObjectToString(parent._main._spinner_hopper_dispense_timeout.getValue())+")"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);
if (true) return ;

case 95:
this.state = 104;
if (parent._main._activity_stage ==8) { 
this.state = 97;
}if (true) break;
case 97:
this.state = 98;
if (true) break;

case 98:
this.state = 103;
if (parent._main._activity_retry ==0) { 
this.state = 100;
}else {
this.state = 102;
}if (true) break;

case 100:
this.state = 103;
parent._main._label_messages.setText("Writing PRODUCT TYPE...");
 if (true) break;

case 102:
this.state = 103;
parent._main._label_messages.setText("Retry writing PRODUCT TYPE #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 103:
this.state = 104;
_lmessage = "PRODUCTTYPE(";
// The first three product_type entries go out in index order, so the array needs at least three
// elements; the values 1, 0, 2 give PRODUCTTYPE(1,0,2).
_lmessage = _lmessage+BA.NumberToString(parent._main._product_type[0])+",";
_lmessage = _lmessage+BA.NumberToString(parent._main._product_type[1])+",";
_lmessage = _lmessage+BA.NumberToString(parent._main._product_type[2])+")"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);
if (true) return ;

case 104:
this.state = 113;
if (parent._main._activity_stage ==9) { 
this.state = 106;
}if (true) break;
case 106:
this.state = 107;
if (true) break;

case 107:
this.state = 112;
if (parent._main._activity_retry ==0) { 
this.state = 109;
}else {
this.state = 111;
}if (true) break;

case 109:
this.state = 112;
parent._main._label_messages.setText("Writing TOKENS DEFAULT PRICE...");
 if (true) break;

case 111:
this.state = 112;
parent._main._label_messages.setText("Retry writing TOKENS DEFAULT PRICE #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 112:
this.state = 113;
// A single-value setter, built like MAX CREDIT.
_lmessage = "TOKENSDEFAULTPRICE("+BA.ObjectToString(parent._main._spinner_cashless_tokens_default.getValue())+")"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);
if (true) return ;

case 113:
this.state = 122;
if (parent._main._activity_stage ==10) { 
this.state = 115;
}if (true) break;
case 115:
this.state = 116;
if (true) break;

case 116:
this.state = 121;
if (parent._main._activity_retry ==0) { 
this.state = 118;
}else {
this.state = 120;
}if (true) break;

case 118:
this.state = 121;
parent._main._label_messages.setText("Writing RFID DEFAULT PRICE...");
 if (true) break;

case 120:
this.state = 121;
parent._main._label_messages.setText("Retry writing RFID DEFAULT PRICE #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 121:
this.state = 122;
// The first value sent is the subscription price and the second is the default top-up price.
_lmessage = "RFIDPRICE(";
_lmessage = _lmessage+BA.ObjectToString(parent._main._spinner_abonament_price.getValue())+",";
_lmessage = _lmessage+BA.ObjectToString(parent._main._spinner_default_incarcare_abonament_price.getValue())+")"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);
if (true) return ;

case 122:
this.state = 131;
if (parent._main._activity_stage ==11) { 
this.state = 124;
}if (true) break;
case 124:
this.state = 125;
if (true) break;

case 125:
this.state = 130;
if (parent._main._activity_retry ==0) { 
this.state = 127;
}else {
this.state = 129;
}if (true) break;

case 127:
this.state = 130;
parent._main._label_messages.setText("Writing RELAY PRICE/TIME...");
 if (true) break;

case 129:
this.state = 130;
parent._main._label_messages.setText("Retry writing RELAY PRICE/TIME#"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 130:
this.state = 131;
// The price comes first and the relay time second.
_lmessage = "RELAYPRICE(";
_lmessage = _lmessage+BA.ObjectToString(parent._main._spinner_relay_price.getValue())+",";
_lmessage = _lmessage+BA.ObjectToString(parent._main._spinner_relay_time.getValue())+")"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);
if (true) return ;

case 131:
this.state = 146;
if (parent._main._activity_stage ==12) { 
this.state = 133;
}if (true) break;
case 133:
this.state = 134;
if (true) break;

case 134:
this.state = 139;
if (parent._main._activity_retry ==0) { 
this.state = 136;
}else {
this.state = 138;
}if (true) break;

case 136:
this.state = 139;
parent._main._label_messages.setText("Writing Bluetooth SHOULD ACTIVATE...");
 if (true) break;

case 138:
this.state = 139;
parent._main._label_messages.setText("Retry writing Bluetooth SHOUD ACTIVATE #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 139:
this.state = 140;
_lmessage = "BTSHOULDACTIVATE(";
if (true) break;

case 140:
this.state = 145;
// The same one-digit flag form as FORCE VEND: 1 when checked, 0 otherwise.
if (parent._main._checkbox_bluetooth_enable.getChecked()) { 
this.state = 142;
}else {
this.state = 144;
}if (true) break;

case 142:
this.state = 145;
_lmessage = _lmessage+"1";
 if (true) break;

case 144:
this.state = 145;
_lmessage = _lmessage+"0";
 if (true) break;

case 145:
this.state = 146;
_lmessage = _lmessage+")"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);
if (true) return ;

case 146:
this.state = 161;
if (parent._main._activity_stage ==13) { 
this.state = 148;
}if (true) break;
case 148:
this.state = 149;
if (true) break;

case 149:
this.state = 154;
if (parent._main._activity_retry ==0) { 
this.state = 151;
}else {
this.state = 153;
}if (true) break;

case 151:
this.state = 154;
parent._main._label_messages.setText("Writing SINGLE VEND ACTIVE/INACTIVE...");
 if (true) break;

case 153:
this.state = 154;
parent._main._label_messages.setText("Retry writing SINGLE VEND ACTIVE/INACTIVE #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 154:
this.state = 155;
_lmessage = "SINGLEVEND(";
if (true) break;

case 155:
this.state = 160;
// Same one-digit flag: 1 turns single vend on and 0 turns it off.
if (parent._main._checkbox_single_vend.getChecked()) { 
this.state = 157;
}else {
this.state = 159;
}if (true) break;

case 157:
this.state = 160;
_lmessage = _lmessage+"1";
 if (true) break;

case 159:
this.state = 160;
_lmessage = _lmessage+"0";
 if (true) break;

case 160:
this.state = 161;
_lmessage = _lmessage+")"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);
if (true) return ;

case 161:
this.state = 170;
if (parent._main._activity_stage ==14) { 
this.state = 163;
}if (true) break;
case 163:
this.state = 164;
if (true) break;

case 164:
this.state = 169;
if (parent._main._activity_retry ==0) { 
this.state = 166;
}else {
this.state = 168;
}if (true) break;

case 166:
this.state = 169;
parent._main._label_messages.setText("Writing VMC CASHLESS FEATURE LEVEL...");
 if (true) break;

case 168:
this.state = 169;
parent._main._label_messages.setText("Retry writing VMC CASHLESS FEATURE LEVEL #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 169:
this.state = 170;
// Only the feature level comes from the UI; the three values after it are fixed and go out
// unchanged on every write.
_lmessage = "VMCSETTINGS("+BA.ObjectToString(parent._main._spinner_vmc_feature_level.getValue())+",16,1,1)"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);
if (true) return ;

case 170:
this.state = 179;
if (parent._main._activity_stage ==15) { 
this.state = 172;
}if (true) break;
case 172:
this.state = 173;
if (true) break;

case 173:
this.state = 178;
if (parent._main._activity_retry ==0) { 
this.state = 175;
}else {
this.state = 177;
}if (true) break;

case 175:
this.state = 178;
// The label counts from 1, while the command below uses the raw zero-based index.
parent._main._label_messages.setText("Writing token price #"+BA.NumberToString(parent._main._tokens_index+1)+"...");
 if (true) break;

case 177:
this.state = 178;
parent._main._label_messages.setText("Retry writing token price #"+BA.NumberToString(parent._main._tokens_index+1)+"retry"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 178:
this.state = 179;
_lmessage = "TOKENSPRICESET(";
_lmessage = _lmessage+BA.NumberToString(parent._main._tokens_index)+",";
// tokens_index picks the same slot in token_prices and token_quantity, so it must be a valid index
// into both arrays. Index 2 with price 150 and quantity 3 sends TOKENSPRICESET(2,150,3).
_lmessage = _lmessage+BA.NumberToString(parent._main._token_prices[parent._main._tokens_index])+",";
_lmessage = _lmessage+BA.NumberToString(parent._main._token_quantity[parent._main._tokens_index])+")"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);
if (true) return ;

case 179:
this.state = 188;
if (parent._main._activity_stage ==16) { 
this.state = 181;
}if (true) break;
case 181:
this.state = 182;
if (true) break;

case 182:
this.state = 187;
if (parent._main._activity_retry ==0) { 
this.state = 184;
}else {
this.state = 186;
}if (true) break;

case 184:
this.state = 187;
parent._main._label_messages.setText("Saving settings...");
 if (true) break;

case 186:
this.state = 187;
parent._main._label_messages.setText("Retry saving settings #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 187:
this.state = 188;
// This stage takes no argument and no "?"; the line is just the word followed by CRLF.
_lmessage = "SAVESETTINGS"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);
if (true) return ;

case 188:
this.state = 197;
if (parent._main._activity_stage ==17) { 
this.state = 190;
}if (true) break;
case 190:
this.state = 191;
if (true) break;

case 191:
this.state = 196;
if (parent._main._activity_retry ==0) { 
this.state = 193;
}else {
this.state = 195;
}if (true) break;

case 193:
this.state = 196;
parent._main._label_messages.setText("Rebooting device...");
 if (true) break;

case 195:
this.state = 196;
parent._main._label_messages.setText("Retry rebooting #"+BA.NumberToString(parent._main._activity_retry)+"...");
 if (true) break;

case 196:
this.state = 197;
// The last stage, also without an argument, and it counts toward the retry cap like every other
// stage.
_lmessage = "SYSRESET"+parent.__c.CRLF;
parent._main._activity_retry++;
parent._main._aser.Write(_lmessage.getBytes("utf8"));
parent._main._activity_rx_timer.setEnabled(parent.__c.True);
if (true) return ;

case 197:
// Reached only when activity_stage matches no write stage, because every stage that matches
// returns right after its send.
this.state = -1;
if (true) break;
}	}
}
}
/**
 * Must run before _fx or _bc is used, since both start out null; the empty string it returns
 * carries no data.
 */
public static String  _process_globals() throws Exception{
		_fx = new JFX();
		_bc = new ByteConverter();
		return "";
	}
}
