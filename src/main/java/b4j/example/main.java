package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.jmsgboxes.Msgboxes;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.SpinnerWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import anywheresoftware.b4j.serial.Serial;

import javafx.application.Application;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class main extends Application {

	public static main mostCurrent = new main();
    public static BA ba = new FxBA("b4j.example", "b4j.example.main", null);
	static {
		ba.loadHtSubs(main.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.main", ba);
		}
	}
    public static Common __c;
    public static JFX _fx;
    public static Form _mainform;
    public static B4XViewWrapper.XUI _xui;
    public static PaneWrapper.ConcretePaneWrapper _panel_main;
    public static ButtonWrapper _button_search_port;
    public static Serial _ser;
    public static AsyncStreams _aser;
    public static ComboBoxWrapper _combo_serial_port;
    public static String _rx_string = "";
    public static List _rx_list;
    public static Timer _rx_timer;
    public static ByteConverter _bc;
    public static ButtonWrapper _button_connect;
    public static boolean _ser_is_connected;
    public static Msgboxes _msgbox;
    public static Timer _activity_rx_timer;
    public static int _activity_stage;
    public static byte _activity_retry;
    public static byte _working_mode;
    public static ButtonWrapper _button_read_config;
    public static PaneWrapper.ConcretePaneWrapper _panel_messages;
    public static LabelWrapper _label_messages;
    public static int _tokens_index;
    public static int[] _token_prices;
    public static int[] _token_quantity;
    public static byte[] _product_type;
    public static PaneWrapper.ConcretePaneWrapper _panel_settings;
    public static ComboBoxWrapper _combo_token_product_id;
    public static LabelWrapper _label_token_prices;
    public static LabelWrapper _label_tokens_price;
    public static SpinnerWrapper _spinner_token_prices;
    public static LabelWrapper _lalabel_tokens_quantity;
    public static SpinnerWrapper _spinner_token_quantity;
    public static TextInputControlWrapper.TextFieldWrapper _text_serial_number;
    public static SpinnerWrapper _spinner_cashless_tokens_default;
    public static ComboBoxWrapper _combo_button_id;
    public static ComboBoxWrapper _combo_product_type;
    public static SpinnerWrapper _spinner_abonament_price;
    public static SpinnerWrapper _spinner_default_incarcare_abonament_price;
    public static SpinnerWrapper _spinner_relay_price;
    public static SpinnerWrapper _spinner_relay_time;
    public static SpinnerWrapper _spinner_vmc_feature_level;
    public static SpinnerWrapper _spinner_vmc_max_credit;
    public static SpinnerWrapper _spinner_max_change;
    public static CheckboxWrapper _checkbox_bluetooth_enable;
    public static CheckboxWrapper _checkbox_single_vend;
    public static CheckboxWrapper _checkbox_force_vend;
    public static CheckboxWrapper _checkbox_cashless1_show_credit;
    public static CheckboxWrapper _checkbox_cashless2_show_credit;
    public static ComboBoxWrapper _combo_hopper_working_mode;
    public static SpinnerWrapper _spinner_hopper_dispense_timeout;
    public static SpinnerWrapper _spinner_auto_messages_interval;
    public static SpinnerWrapper _spinner_pms_inhibit_interval;
    public static ButtonWrapper _button_factory_default;
    public static ButtonWrapper _button_write_config;
    public static prel _prel;
    public static activ _activ;
    public static log_log _log_log;
    public static dox _dox;

	public static void main(String[] args) {
		launch(args);
	}

    public static Class<?> getObject() {
		return main.class;
	}

	/**
	 * Text is drawn without LCD subpixel rendering. Any startup failure prints the exception and
	 * ends the process with exit code 1. The globals must be set up before appstart is raised,
	 * because the handlers use them.
	 */
	@Override
	public void start(Stage stage) {
		try {
			System.setProperty("prism.lcdtext", "false");
			FxBA.application = this;
            Common.setDensity(Screen.getPrimary().getDpi());
			Common.LogDebug("Program started.");
            initializeProcessGlobals();      
            Form form = new Form();
            form.initWithStage(ba, stage, 1000, 410);
            ba.raiseEvent(null, "appstart", form, (String[]) getParameters().getRaw().toArray(new String[0]));
		}
        catch (Throwable t) {
        	BA.printException(t, true);
			System.exit(1);
		}    
	}

/**
 * Runs the process globals of each module exactly once, in a fixed order, with main first. The
 * flag is set before the calls, so a failure is not retried on a later call. Checked exceptions
 * are rethrown unchecked.
 */
public static void initializeProcessGlobals() {
    if (!processGlobalsRun) {
        processGlobalsRun = true;
		try {
		        _process_globals();
		        prel._process_globals();
		        activ._process_globals();
		        log_log._process_globals();
		        dox._process_globals();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
private static boolean processGlobalsRun;



/**
 * This is the watchdog for one step of a read or write exchange. It is single-shot: it switches
 * itself off first, and the activ module must turn it on again for the next wait. Once
 * activity_retry goes above 5, the sixth timeout, the exchange is abandoned, the user is told,
 * with the wording chosen by working_mode (0 means read, anything else means write), and the
 * controls are unlocked again. Until then, the same config read or write activity is started
 * again. activity_retry is counted outside this method, and this method only reads it.
 */
public static String  _activity_rx_timer_tick() throws Exception{
 //BA.debugLineNum = 347;BA.debugLine="Sub activity_rx_timer_Tick";
 //BA.debugLineNum = 349;BA.debugLine="activity_rx_timer.Enabled=False";
_activity_rx_timer.setEnabled(__c.False);
 //BA.debugLineNum = 350;BA.debugLine="If activity_retry>5 Then";
if (_activity_retry>5) { 
 //BA.debugLineNum = 351;BA.debugLine="If working_mode=0 Then";
if (_working_mode==0) { 
 //BA.debugLineNum = 352;BA.debugLine="panel_messages.Visible=False";
_panel_messages.setVisible(__c.False);
 //BA.debugLineNum = 353;BA.debugLine="msgbox.Show(\"Error reading configuration data, ";
_msgbox.Show("Error reading configuration data, retry","Error");
 }else {
 //BA.debugLineNum = 355;BA.debugLine="panel_messages.Visible=False";
_panel_messages.setVisible(__c.False);
 //BA.debugLineNum = 356;BA.debugLine="msgbox.Show(\"Error writing configuration data, ";
_msgbox.Show("Error writing configuration data, retry","Error");
 };
_prel._prel_exit_write();
 }else {
 //BA.debugLineNum = 359;BA.debugLine="If working_mode=0 Then";
if (_working_mode==0) { 
 //BA.debugLineNum = 360;BA.debugLine="activ.config_read_activity";
_activ._config_read_activity();
 }else {
 //BA.debugLineNum = 362;BA.debugLine="activ.config_write_activity";
_activ._config_write_activity();
 };
 };
 //BA.debugLineNum = 364;BA.debugLine="End Sub";
return "";
}
/**
 * AppStart runs as a resumable sub because of the Sleep(2000) below. Code after the sleep runs
 * later through the message loop, so the other handlers can already be called before the timers
 * and combos are set up.
 */
public static void _appstart(final anywheresoftware.b4j.objects.Form _form1,final String[] _args) throws Exception{
new ResumableSub_AppStart(null,_form1,_args).resume(ba, null);
}
public static class ResumableSub_AppStart extends BA.ResumableSub {
public ResumableSub_AppStart(main parent,anywheresoftware.b4j.objects.Form _form1,String[] _args) {
this.parent = parent;
this._form1 = _form1;
this._args = _args;
}
main parent;
anywheresoftware.b4j.objects.Form _form1;
String[] _args;
byte _li = 0;
int step13;
int limit13;
int step16;
int limit16;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State machine generated for the resumable sub. State 0 loads the layout and sleeps. State 8
    // sets up the serial port and timers. States 1, 9, 3 and 10 fill combo_token_product_id with 1
    // to 16. States 4, 11, 6 and 12 fill combo_button_id with "Button #1" to "Button #3". State 7
    // adds the fixed lists and shows the form. State -1 ends the sub.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 //BA.debugLineNum = 155;BA.debugLine="MainForm = Form1";
parent._mainform = _form1;
 //BA.debugLineNum = 156;BA.debugLine="MainForm.RootPane.LoadLayout(\"main\")";
parent._mainform.getRootPane().LoadLayout(ba,"main");
 //BA.debugLineNum = 157;BA.debugLine="Sleep(2000)";
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,2000);
// Returning here hands control back. The sleep resumes this object at state 8 after 2000 ms.
this.state = 8;
return;
case 8:
//C
this.state = 1;
 //BA.debugLineNum = 158;BA.debugLine="MainForm.resizable=False";
parent._mainform.setResizable(__c.False);
 //BA.debugLineNum = 161;BA.debugLine="panel_messages.SetLayoutAnimated(0,260dip,240dip";
parent._panel_messages.SetLayoutAnimated(0,260,240,510,85);
 //BA.debugLineNum = 162;BA.debugLine="ser.Initialize(\"ser\")";
parent._ser.Initialize("ser");
 //BA.debugLineNum = 163;BA.debugLine="rx_timer.Initialize(\"rx_timer\",100)";
parent._rx_timer.Initialize(ba,"rx_timer",100);
 //BA.debugLineNum = 164;BA.debugLine="activity_rx_timer.Initialize(\"activity_rx_timer\"";
parent._activity_rx_timer.Initialize(ba,"activity_rx_timer",2000);
 //BA.debugLineNum = 165;BA.debugLine="activity_rx_timer.Enabled=False";
parent._activity_rx_timer.setEnabled(__c.False);
 //BA.debugLineNum = 166;BA.debugLine="rx_timer.Enabled=False";
parent._rx_timer.setEnabled(__c.False);
 //BA.debugLineNum = 167;BA.debugLine="MainForm.WindowLeft=200";
parent._mainform.setWindowLeft(200);
// The loop variable is a byte. That is enough for the limits used here (16 and 3), but it would
// wrap if a limit ever went above 127.
_li = 0;
 //BA.debugLineNum = 179;BA.debugLine="For li=1 To 16";
if (true) break;

case 1:
//for
this.state = 4;
step13 = 1;
limit13 = 16;
// The token product ids are shown as 1 to 16, while combo index 0 to 15 maps straight onto
// token_prices and token_quantity, which both have length 16. The item count and the array length
// must stay the same.
_li = 1;
this.state = 9;
if (true) break;

case 3:
//C
this.state = 10;
 //BA.debugLineNum = 180;BA.debugLine="combo_token_product_id.items.Add(li)";
parent._combo_token_product_id.getItems().Add(_li);
 if (true) break;

case 10:
//C
this.state = 9;
_li = (byte) (_li + step13);
if (true) break;

case 4:
//for
this.state = 7;
step16 = 1;
limit16 = 3;
// Three button entries go with product_type(3). combo_button_id's selected index is used directly
// as the product_type index, so both counts must change together.
_li = 1;
this.state = 11;
if (true) break;

case 6:
//C
this.state = 12;
 //BA.debugLineNum = 183;BA.debugLine="combo_button_id.items.Add(\"Button #\"&li)";
parent._combo_button_id.getItems().Add("Button #"+BA.NumberToString(_li));
 if (true) break;

case 12:
//C
this.state = 11;
_li = (byte) (_li + step16);
if (true) break;

// The order of these items matters. combo_product_type's index is the value stored in
// product_type, and the hopper combo's index is the working mode value, so the leading number in
// each label must match its position.
case 7:
//C
this.state = -1;
 //BA.debugLineNum = 189;BA.debugLine="combo_hopper_working_mode.items.Add(\"0 - Auto\")";
parent._combo_hopper_working_mode.getItems().Add("0 - Auto");
 //BA.debugLineNum = 190;BA.debugLine="combo_hopper_working_mode.items.Add(\"1 - Cipher ";
parent._combo_hopper_working_mode.getItems().Add("1 - Cipher mode");
 //BA.debugLineNum = 191;BA.debugLine="combo_hopper_working_mode.items.Add(\"2 - SN mode";
parent._combo_hopper_working_mode.getItems().Add("2 - SN mode");
 //BA.debugLineNum = 193;BA.debugLine="combo_hopper_working_mode.selectedIndex=-1";
parent._combo_hopper_working_mode.setSelectedIndex(-1);
 //BA.debugLineNum = 195;BA.debugLine="combo_product_type.items.Add(\"0 - Inactive\")";
parent._combo_product_type.getItems().Add("0 - Inactive");
 //BA.debugLineNum = 196;BA.debugLine="combo_product_type.items.Add(\"1 - Regular token";
parent._combo_product_type.getItems().Add("1 - Regular tokens");
 //BA.debugLineNum = 197;BA.debugLine="combo_product_type.items.Add(\"2 - RFID (subscrip";
parent._combo_product_type.getItems().Add("2 - RFID (subscription/fidelity) token");
 //BA.debugLineNum = 198;BA.debugLine="combo_product_type.items.Add(\"3 - RELAY\")";
parent._combo_product_type.getItems().Add("3 - RELAY");
 //BA.debugLineNum = 199;BA.debugLine="combo_product_type.items.Add(\"4 - Subscription t";
parent._combo_product_type.getItems().Add("4 - Subscription token refill by credit card");
 //BA.debugLineNum = 201;BA.debugLine="combo_token_product_id.selectedIndex=-1";
parent._combo_token_product_id.setSelectedIndex(-1);
 //BA.debugLineNum = 203;BA.debugLine="panel_settings.Enabled=False";
parent._panel_settings.setEnabled(__c.False);
 //BA.debugLineNum = 206;BA.debugLine="rx_list.Initialize";
parent._rx_list.Initialize();
 //BA.debugLineNum = 208;BA.debugLine="MainForm.Show";
parent._mainform.Show();
 if (true) break;

case 9:
//C
this.state = 4;
;
 //BA.debugLineNum = 179;BA.debugLine="For li=1 To 16";
if ((step13 > 0 && _li <= limit13) || (step13 < 0 && _li >= limit13)) this.state = 3;
if (true) break;

case 11:
//C
this.state = 7;
;
 //BA.debugLineNum = 182;BA.debugLine="For li=1 To 3";
if ((step16 > 0 && _li <= limit16) || (step16 < 0 && _li >= limit16)) this.state = 6;
if (true) break;
}
    }
}
}
public static String  _aser_error() throws Exception{
 //BA.debugLineNum = 425;BA.debugLine="Sub aser_Error";
 //BA.debugLineNum = 426;BA.debugLine="End Sub";
return "";
}
/**
 * Turning the timer off and back on restarts its 100 ms count. This makes rx_timer_Tick a
 * quiet-period detector: it fires only once the device stops sending, and it never fires between
 * back-to-back chunks.
 */
public static String  _aser_newdata(byte[] _data) throws Exception{
 //BA.debugLineNum = 418;BA.debugLine="Sub aser_NewData (Data() As Byte)";
 //BA.debugLineNum = 419;BA.debugLine="rx_list.Add(Data)";
_rx_list.Add(_data);
 //BA.debugLineNum = 420;BA.debugLine="rx_timer.Enabled=False";
_rx_timer.setEnabled(__c.False);
 //BA.debugLineNum = 421;BA.debugLine="rx_timer.Enabled=True";
_rx_timer.setEnabled(__c.True);
 //BA.debugLineNum = 422;BA.debugLine="End Sub";
return "";
}
public static String  _aser_terminated() throws Exception{
 //BA.debugLineNum = 427;BA.debugLine="Sub aser_Terminated";
 //BA.debugLineNum = 428;BA.debugLine="End Sub";
return "";
}
/**
 * Opens the port selected in the combo. The check only makes sure the list is not empty. After a
 * failed open, nothing else is set up. After a successful open, the port is set to 115200 baud, 8
 * data bits, 1 stop bit and no parity. The 0 passed here is PARITY_NONE. The async streams are
 * then attached, and their events arrive as aser_NewData, aser_Error and aser_Terminated. Only
 * after that are the read, write and factory default buttons enabled.
 */
public static String  _button_connect_click() throws Exception{
 //BA.debugLineNum = 463;BA.debugLine="Sub button_connect_Click";
 //BA.debugLineNum = 464;BA.debugLine="If combo_serial_port.Items.Size<>0 Then";
if (_combo_serial_port.getItems().getSize()!=0) { 
 //BA.debugLineNum = 465;BA.debugLine="Try";
try { //BA.debugLineNum = 466;BA.debugLine="ser.Open(combo_serial_port.Items.Get(combo_seri";
// getSelectedIndex is -1 when nothing is selected. The search handler always selects an entry
// after filling the list.
_ser.Open(BA.ObjectToString(_combo_serial_port.getItems().Get(_combo_serial_port.getSelectedIndex())));
 //BA.debugLineNum = 467;BA.debugLine="ser_is_connected=True";
_ser_is_connected = __c.True;
 } 
       catch (Exception e8) {
			ba.setLastException(e8); //BA.debugLineNum = 469;BA.debugLine="Log(dt&LastException)";
__c.LogImpl("4524294",_log_log._dt()+__c.LastException(ba).getMessage(),0);
 //BA.debugLineNum = 470;BA.debugLine="ser_is_connected=False";
_ser_is_connected = __c.False;
 };
 //BA.debugLineNum = 473;BA.debugLine="If ser_is_connected=False Then";
if (_ser_is_connected==__c.False) { 
 //BA.debugLineNum = 474;BA.debugLine="msgbox.Show(\"Could not connect to the serial por";
_msgbox.Show("Could not connect to the serial port","Error");
 //BA.debugLineNum = 475;BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLineNum = 478;BA.debugLine="ser.SetParams(115200,8,1,ser.PARITY_NONE)";
_ser.SetParams(115200,8,1,0);
 //BA.debugLineNum = 485;BA.debugLine="aser.Initialize(ser.GetInputStream,ser.GetOutput";
_aser.Initialize(ba,_ser.GetInputStream(),_ser.GetOutputStream(),"aser");
 //BA.debugLineNum = 487;BA.debugLine="button_read_config.Enabled=True";
_button_read_config.setEnabled(__c.True);
 //BA.debugLineNum = 489;BA.debugLine="button_factory_default.Enabled=True";
_button_factory_default.setEnabled(__c.True);
 //BA.debugLineNum = 491;BA.debugLine="button_write_config.Enabled=True";
_button_write_config.setEnabled(__c.True);
 };
 //BA.debugLineNum = 493;BA.debugLine="End Sub";
return "";
}
/**
 * Resets the form fields and arrays to the fixed factory values. Nothing is sent to the device
 * until Write is used. Button 1 gets product type 1 and buttons 2 and 3 get type 0. Tokens 1 to 3
 * cost 250, 500 and 1000 and give 1, 2 and 5 tokens. Tokens 4 to 16 are zeroed. The selections are
 * cleared afterwards, so the spinners show 0 until a product is chosen again.
 */
public static String  _button_factory_default_click() throws Exception{
int _lif = 0;
 //BA.debugLineNum = 325;BA.debugLine="Sub button_factory_default_Click";
 //BA.debugLineNum = 326;BA.debugLine="spinner_vmc_max_credit.Value=5000";
_spinner_vmc_max_credit.setValue(5000);
 //BA.debugLineNum = 327;BA.debugLine="spinner_max_change.Value=500";
_spinner_max_change.setValue(500);
 //BA.debugLineNum = 329;BA.debugLine="spinner_pms_inhibit_interval.Value=5000";
_spinner_pms_inhibit_interval.setValue(5000);
 //BA.debugLineNum = 331;BA.debugLine="spinner_auto_messages_interval.Value=30000";
_spinner_auto_messages_interval.setValue(30000);
 //BA.debugLineNum = 333;BA.debugLine="checkbox_force_vend.Checked=True";
_checkbox_force_vend.setChecked(__c.True);
 //BA.debugLineNum = 334;BA.debugLine="checkbox_cashless1_show_credit.Checked=False";
_checkbox_cashless1_show_credit.setChecked(__c.False);
 //BA.debugLineNum = 335;BA.debugLine="checkbox_cashless2_show_credit.Checked=True";
_checkbox_cashless2_show_credit.setChecked(__c.True);
 //BA.debugLineNum = 337;BA.debugLine="combo_hopper_working_mode.selectedIndex=2";
_combo_hopper_working_mode.setSelectedIndex(2);
 //BA.debugLineNum = 338;BA.debugLine="spinner_hopper_dispense_timeout.value=120000";
_spinner_hopper_dispense_timeout.setValue(120000);
 //BA.debugLineNum = 340;BA.debugLine="product_type(0)=1";
_product_type[0] = 1;
 //BA.debugLineNum = 341;BA.debugLine="product_type(1)=0";
_product_type[1] = 0;
 //BA.debugLineNum = 342;BA.debugLine="product_type(2)=0";
_product_type[2] = 0;
 //BA.debugLineNum = 343;BA.debugLine="spinner_abonament_price.Value=150";
_spinner_abonament_price.setValue(150);
 //BA.debugLineNum = 344;BA.debugLine="spinner_cashless_tokens_default.Value=1000";
_spinner_cashless_tokens_default.setValue(1000);
 //BA.debugLineNum = 345;BA.debugLine="spinner_default_incarcare_abonament_price.Value=5";
_spinner_default_incarcare_abonament_price.setValue(50);
 //BA.debugLineNum = 346;BA.debugLine="spinner_relay_price.Value=150";
_spinner_relay_price.setValue(150);
 //BA.debugLineNum = 347;BA.debugLine="spinner_relay_time.Value=10";
_spinner_relay_time.setValue(10);
 //BA.debugLineNum = 349;BA.debugLine="token_prices(0)=250";
_token_prices[0] = 250;
 //BA.debugLineNum = 350;BA.debugLine="token_prices(1)=500";
_token_prices[1] = 500;
 //BA.debugLineNum = 351;BA.debugLine="token_prices(2)=1000";
_token_prices[2] = 1000;
 //BA.debugLineNum = 352;BA.debugLine="For lif=3 To 15";
{
// The index runs from 3 to 15, which covers the rest of the 16-entry array after the three
// presets.
final int step57 = 1;
final int limit57 = 15;
_lif = 3;
for (;_lif <= limit57 ;_lif = _lif + step57 ) {
 //BA.debugLineNum = 353;BA.debugLine="token_prices(lif)=0";
_token_prices[_lif] = 0;
 }
};
 //BA.debugLineNum = 356;BA.debugLine="token_quantity(0)=1";
_token_quantity[0] = 1;
 //BA.debugLineNum = 357;BA.debugLine="token_quantity(1)=2";
_token_quantity[1] = 2;
 //BA.debugLineNum = 358;BA.debugLine="token_quantity(2)=5";
_token_quantity[2] = 5;
 //BA.debugLineNum = 359;BA.debugLine="For lif=3 To 15";
{
final int step61 = 1;
final int limit61 = 15;
_lif = 3;
for (;_lif <= limit61 ;_lif = _lif + step61 ) {
 //BA.debugLineNum = 360;BA.debugLine="token_quantity(lif)=0";
_token_quantity[_lif] = 0;
 }
};
 //BA.debugLineNum = 363;BA.debugLine="checkbox_single_vend.Checked=False";
_checkbox_single_vend.setChecked(__c.False);
 //BA.debugLineNum = 364;BA.debugLine="spinner_vmc_feature_level.Value=3";
_spinner_vmc_feature_level.setValue(3);
 //BA.debugLineNum = 365;BA.debugLine="checkbox_bluetooth_enable.Checked=False";
_checkbox_bluetooth_enable.setChecked(__c.False);
 //BA.debugLineNum = 367;BA.debugLine="combo_button_id.SelectedIndex=-1";
_combo_button_id.setSelectedIndex(-1);
 //BA.debugLineNum = 368;BA.debugLine="combo_product_type.SelectedIndex=-1";
_combo_product_type.setSelectedIndex(-1);
 //BA.debugLineNum = 369;BA.debugLine="combo_token_product_id.SelectedIndex=-1";
_combo_token_product_id.setSelectedIndex(-1);
 //BA.debugLineNum = 370;BA.debugLine="End Sub";
return "";
}
/**
 * Starts a config read by setting working_mode to 0. The retry counter, stage and token index are
 * reset first because the activ code and the watchdog tick read them. Every action button and the
 * settings panel stay disabled while the exchange runs, so a second read or write cannot start on
 * top of it. The combo selections are cleared so their SelectedIndexChanged handlers cannot write
 * stale values into the arrays while new data comes in.
 */
public static String  _button_read_config_click() throws Exception{
 //BA.debugLineNum = 303;BA.debugLine="Sub button_read_config_Click";
 //BA.debugLineNum = 304;BA.debugLine="working_mode=0";
_working_mode = 0;
 //BA.debugLineNum = 306;BA.debugLine="activity_retry=0";
_activity_retry = 0;
 //BA.debugLineNum = 307;BA.debugLine="activity_stage=0";
_activity_stage = 0;
 //BA.debugLineNum = 308;BA.debugLine="tokens_index=0";
_tokens_index = 0;
 //BA.debugLineNum = 310;BA.debugLine="label_messages.Text=\"Reading device settings...\"";
_label_messages.setText("Reading device settings...");
 //BA.debugLineNum = 311;BA.debugLine="button_connect.Enabled=False";
_button_connect.setEnabled(__c.False);
 //BA.debugLineNum = 312;BA.debugLine="button_factory_default.Enabled=False";
_button_factory_default.setEnabled(__c.False);
 //BA.debugLineNum = 313;BA.debugLine="button_search_port.Enabled=False";
_button_search_port.setEnabled(__c.False);
 //BA.debugLineNum = 314;BA.debugLine="button_read_config.Enabled=False";
_button_read_config.setEnabled(__c.False);
 //BA.debugLineNum = 315;BA.debugLine="button_write_config.Enabled=False";
_button_write_config.setEnabled(__c.False);
 //BA.debugLineNum = 317;BA.debugLine="panel_messages.Visible=True";
_panel_messages.setVisible(__c.True);
 //BA.debugLineNum = 319;BA.debugLine="panel_settings.Enabled=False";
_panel_settings.setEnabled(__c.False);
 //BA.debugLineNum = 320;BA.debugLine="combo_button_id.SelectedIndex=-1";
_combo_button_id.setSelectedIndex(-1);
 //BA.debugLineNum = 321;BA.debugLine="combo_product_type.SelectedIndex=-1";
_combo_product_type.setSelectedIndex(-1);
 //BA.debugLineNum = 322;BA.debugLine="combo_token_product_id.SelectedIndex=-1";
_combo_token_product_id.setSelectedIndex(-1);
 //BA.debugLineNum = 323;BA.debugLine="combo_hopper_working_mode.SelectedIndex=-1";
_combo_hopper_working_mode.setSelectedIndex(-1);
 //BA.debugLineNum = 324;BA.debugLine="activ.config_read_activity";
_activ._config_read_activity();
 //BA.debugLineNum = 325;BA.debugLine="End Sub";
return "";
}
/**
 * Fills the port combo again from the ports the system lists now. The last port in the list is
 * preselected. With no ports, the combo is left empty, and the connect button then does nothing.
 */
public static String  _button_search_port_click() throws Exception{
List _serial_ports = null;
 //BA.debugLineNum = 450;BA.debugLine="Sub button_search_port_Click";
 //BA.debugLineNum = 451;BA.debugLine="Dim serial_ports As List";
_serial_ports = new List();
 //BA.debugLineNum = 452;BA.debugLine="serial_ports.Initialize";
_serial_ports.Initialize();
 //BA.debugLineNum = 453;BA.debugLine="serial_ports=ser.ListPorts";
_serial_ports = _ser.ListPorts();
 //BA.debugLineNum = 455;BA.debugLine="combo_serial_port.Items.Clear";
_combo_serial_port.getItems().Clear();
 //BA.debugLineNum = 457;BA.debugLine="If serial_ports.Size>0 Then";
if (_serial_ports.getSize()>0) { 
 //BA.debugLineNum = 458;BA.debugLine="combo_serial_port.Items.addall(serial_ports)";
_combo_serial_port.getItems().AddAll(_serial_ports);
 //BA.debugLineNum = 459;BA.debugLine="combo_serial_port.SelectedIndex=serial_ports.Siz";
_combo_serial_port.setSelectedIndex(_serial_ports.getSize()-1);
 };
 //BA.debugLineNum = 461;BA.debugLine="End Sub";
return "";
}
/**
 * Starts a config write by setting working_mode to 1. It resets the same counters and locks the UI
 * in the same way as a read. The combo selections are left as they are, so the arrays being sent
 * keep the values the user edited.
 */
public static String  _button_write_config_click() throws Exception{
 //BA.debugLineNum = 372;BA.debugLine="Sub button_write_config_Click";
 //BA.debugLineNum = 373;BA.debugLine="working_mode=1";
_working_mode = 1;
 //BA.debugLineNum = 375;BA.debugLine="activity_retry=0";
_activity_retry = 0;
 //BA.debugLineNum = 376;BA.debugLine="activity_stage=0";
_activity_stage = 0;
 //BA.debugLineNum = 377;BA.debugLine="tokens_index=0";
_tokens_index = 0;
 //BA.debugLineNum = 379;BA.debugLine="label_messages.Text=\"Writing device settings...\"";
_label_messages.setText("Writing device settings...");
 //BA.debugLineNum = 381;BA.debugLine="button_connect.Enabled=False";
_button_connect.setEnabled(__c.False);
 //BA.debugLineNum = 382;BA.debugLine="button_factory_default.Enabled=False";
_button_factory_default.setEnabled(__c.False);
 //BA.debugLineNum = 383;BA.debugLine="button_search_port.Enabled=False";
_button_search_port.setEnabled(__c.False);
 //BA.debugLineNum = 384;BA.debugLine="button_read_config.Enabled=False";
_button_read_config.setEnabled(__c.False);
 //BA.debugLineNum = 385;BA.debugLine="button_write_config.Enabled=False";
_button_write_config.setEnabled(__c.False);
 //BA.debugLineNum = 387;BA.debugLine="panel_messages.Visible=True";
_panel_messages.setVisible(__c.True);
 //BA.debugLineNum = 389;BA.debugLine="panel_settings.Enabled=False";
_panel_settings.setEnabled(__c.False);
 //BA.debugLineNum = 393;BA.debugLine="activ.config_write_activity";
_activ._config_write_activity();
 //BA.debugLineNum = 395;BA.debugLine="End Sub";
return "";
}
/**
 * Shows the stored product type for the chosen button. The stored byte is used as the combo index,
 * so it must stay within 0 to 4, the five product type entries. -1 means no selection, for example
 * after the selection is cleared programmatically, and is ignored.
 */
public static String  _combo_button_id_selectedindexchanged(int _index,Object _text) throws Exception{
 //BA.debugLineNum = 479;BA.debugLine="Sub combo_button_id_SelectedIndexChanged(Index As";
 //BA.debugLineNum = 480;BA.debugLine="If Index=-1 Then Return";
if (_index==-1) { 
if (true) return "";};
 //BA.debugLineNum = 483;BA.debugLine="combo_product_type.selectedIndex=product_type(In";
_combo_product_type.setSelectedIndex(_product_type[_index]);
 //BA.debugLineNum = 484;BA.debugLine="End Sub";
return "";
}
/**
 * Writes the chosen product type into the slot of the selected button. This also fires when
 * combo_button_id sets the index on its own, which writes back the same value and does no harm.
 */
public static String  _combo_product_type_selectedindexchanged(int _index,Object _text) throws Exception{
 //BA.debugLineNum = 495;BA.debugLine="Sub combo_product_type_SelectedIndexChanged(Index";
 //BA.debugLineNum = 496;BA.debugLine="If index=-1 Then Return";
if (_index==-1) { 
if (true) return "";};
// no button selected: there is no slot to store the product type in
if (_combo_button_id.getSelectedIndex()==-1) { 
if (true) return "";};
 //BA.debugLineNum = 497;BA.debugLine="product_type(combo_button_id.SelectedIndex)=index";
_product_type[_combo_button_id.getSelectedIndex()] = (byte) (_index);
 //BA.debugLineNum = 499;BA.debugLine="End Sub";
return "";
}
/**
 * Loads the price and quantity of the chosen token product into the spinners. With no selection,
 * both spinners are set to 0. Setting the spinners fires their ValueChanged handlers, which write
 * the same values back into the arrays.
 */
public static String  _combo_token_product_id_selectedindexchanged(int _index,Object _text) throws Exception{
 //BA.debugLineNum = 501;BA.debugLine="Sub combo_token_product_id_SelectedIndexChanged(I";
 //BA.debugLineNum = 503;BA.debugLine="If Index=-1 Then";
if (_index==-1) { 
 //BA.debugLineNum = 504;BA.debugLine="spinner_token_prices.value=0";
_spinner_token_prices.setValue(0);
 //BA.debugLineNum = 505;BA.debugLine="spinner_token_quantity.Value=0";
_spinner_token_quantity.setValue(0);
 }else {
 //BA.debugLineNum = 507;BA.debugLine="spinner_token_prices.value=token_prices(index)";
_spinner_token_prices.setValue(_token_prices[_index]);
 //BA.debugLineNum = 508;BA.debugLine="spinner_token_quantity.Value=token_quantity(inde";
_spinner_token_quantity.setValue(_token_quantity[_index]);
 };
 //BA.debugLineNum = 511;BA.debugLine="End Sub";
return "";
}
/**
 * Creates every process-wide object and sets up the arrays. token_prices and token_quantity each
 * get 16 entries and product_type gets 3. These lengths must match the number of items in the
 * combos that index them. The arrays are zero-filled.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 8;BA.debugLine="Sub Process_Globals";
 //BA.debugLineNum = 9;BA.debugLine="Private FX As JFX";
_fx = new JFX();
 //BA.debugLineNum = 10;BA.debugLine="Public MainForm As Form";
_mainform = new Form();
 //BA.debugLineNum = 11;BA.debugLine="Private xui As XUI";
_xui = new B4XViewWrapper.XUI();
 //BA.debugLineNum = 13;BA.debugLine="Private panel_main As Pane";
_panel_main = new PaneWrapper.ConcretePaneWrapper();
 //BA.debugLineNum = 15;BA.debugLine="Public button_search_port As Button";
_button_search_port = new ButtonWrapper();
 //BA.debugLineNum = 17;BA.debugLine="Public ser As Serial";
_ser = new Serial();
 //BA.debugLineNum = 18;BA.debugLine="Public aser As AsyncStreams";
_aser = new AsyncStreams();
 //BA.debugLineNum = 20;BA.debugLine="Public combo_serial_port As ComboBox";
_combo_serial_port = new ComboBoxWrapper();
 //BA.debugLineNum = 22;BA.debugLine="Public rx_string As String";
_rx_string = "";
 //BA.debugLineNum = 23;BA.debugLine="Public rx_list As List";
_rx_list = new List();
 //BA.debugLineNum = 24;BA.debugLine="Public rx_timer As Timer";
_rx_timer = new Timer();
 //BA.debugLineNum = 25;BA.debugLine="Public bc As ByteConverter";
_bc = new ByteConverter();
 //BA.debugLineNum = 26;BA.debugLine="Private button_connect As Button";
_button_connect = new ButtonWrapper();
 //BA.debugLineNum = 27;BA.debugLine="Public ser_is_connected As Boolean";
_ser_is_connected = false;
 //BA.debugLineNum = 29;BA.debugLine="Private msgbox As Msgboxes";
_msgbox = new Msgboxes();
 //BA.debugLineNum = 31;BA.debugLine="Public activity_rx_timer As Timer";
_activity_rx_timer = new Timer();
 //BA.debugLineNum = 32;BA.debugLine="Public activity_stage As Byte";
_activity_stage = 0;
 //BA.debugLineNum = 33;BA.debugLine="Public activity_retry As Byte";
_activity_retry = 0;
 //BA.debugLineNum = 34;BA.debugLine="Public working_mode As Byte";
_working_mode = 0;
 //BA.debugLineNum = 36;BA.debugLine="Private button_read_config As Button";
_button_read_config = new ButtonWrapper();
 //BA.debugLineNum = 37;BA.debugLine="Private panel_messages As Pane";
_panel_messages = new PaneWrapper.ConcretePaneWrapper();
 //BA.debugLineNum = 38;BA.debugLine="Private label_messages As Label";
_label_messages = new LabelWrapper();
 //BA.debugLineNum = 40;BA.debugLine="Public tokens_index As Byte";
_tokens_index = 0;
 //BA.debugLineNum = 41;BA.debugLine="Public token_prices(16) As Int";
_token_prices = new int[16];
{
int d0 = _token_prices.length;
for (int i0 = 0;i0 < d0;i0++) {
_token_prices[i0] = 0;
}
}
 //BA.debugLineNum = 42;BA.debugLine="Public token_quantity(16) As Int";
_token_quantity = new int[16];
{
int d0 = _token_quantity.length;
for (int i0 = 0;i0 < d0;i0++) {
_token_quantity[i0] = 0;
}
}
 //BA.debugLineNum = 43;BA.debugLine="Public product_type(3) As Byte";
_product_type = new byte[3];
{
int d0 = _product_type.length;
for (int i0 = 0;i0 < d0;i0++) {
_product_type[i0] = 0;
}
}
 //BA.debugLineNum = 45;BA.debugLine="Private panel_settings As Pane";
_panel_settings = new PaneWrapper.ConcretePaneWrapper();
 //BA.debugLineNum = 46;BA.debugLine="Private combo_token_product_id As ComboBox";
_combo_token_product_id = new ComboBoxWrapper();
 //BA.debugLineNum = 47;BA.debugLine="Private label_token_prices As Label";
_label_token_prices = new LabelWrapper();
 //BA.debugLineNum = 48;BA.debugLine="Private label_tokens_price As Label";
_label_tokens_price = new LabelWrapper();
 //BA.debugLineNum = 49;BA.debugLine="Private spinner_token_prices As Spinner";
_spinner_token_prices = new SpinnerWrapper();
 //BA.debugLineNum = 50;BA.debugLine="Private lalabel_tokens_quantity As Label";
_lalabel_tokens_quantity = new LabelWrapper();
 //BA.debugLineNum = 51;BA.debugLine="Private spinner_token_quantity As Spinner";
_spinner_token_quantity = new SpinnerWrapper();
 //BA.debugLineNum = 52;BA.debugLine="Private text_serial_number As TextField";
_text_serial_number = new TextInputControlWrapper.TextFieldWrapper();
 //BA.debugLineNum = 53;BA.debugLine="Private spinner_cashless_tokens_default As Spinner";
_spinner_cashless_tokens_default = new SpinnerWrapper();
 //BA.debugLineNum = 54;BA.debugLine="Private combo_button_id As ComboBox";
_combo_button_id = new ComboBoxWrapper();
 //BA.debugLineNum = 55;BA.debugLine="Private combo_product_type As ComboBox";
_combo_product_type = new ComboBoxWrapper();
 //BA.debugLineNum = 56;BA.debugLine="Private spinner_abonament_price As Spinner";
_spinner_abonament_price = new SpinnerWrapper();
 //BA.debugLineNum = 57;BA.debugLine="Private spinner_default_incarcare_abonament_price";
_spinner_default_incarcare_abonament_price = new SpinnerWrapper();
 //BA.debugLineNum = 58;BA.debugLine="Private spinner_relay_price As Spinner";
_spinner_relay_price = new SpinnerWrapper();
 //BA.debugLineNum = 59;BA.debugLine="Private spinner_relay_time As Spinner";
_spinner_relay_time = new SpinnerWrapper();
 //BA.debugLineNum = 60;BA.debugLine="Private spinner_vmc_feature_level As Spinner";
_spinner_vmc_feature_level = new SpinnerWrapper();
 //BA.debugLineNum = 61;BA.debugLine="Private spinner_vmc_max_credit As Spinner";
_spinner_vmc_max_credit = new SpinnerWrapper();
 //BA.debugLineNum = 62;BA.debugLine="Private spinner_max_change As Spinner";
_spinner_max_change = new SpinnerWrapper();
 //BA.debugLineNum = 63;BA.debugLine="Private checkbox_bluetooth_enable As CheckBox";
_checkbox_bluetooth_enable = new CheckboxWrapper();
 //BA.debugLineNum = 64;BA.debugLine="Private checkbox_single_vend As CheckBox";
_checkbox_single_vend = new CheckboxWrapper();
 //BA.debugLineNum = 65;BA.debugLine="Private checkbox_force_vend As CheckBox";
_checkbox_force_vend = new CheckboxWrapper();
 //BA.debugLineNum = 66;BA.debugLine="Private checkbox_cashless1_show_credit As CheckBo";
_checkbox_cashless1_show_credit = new CheckboxWrapper();
 //BA.debugLineNum = 67;BA.debugLine="Private checkbox_cashless2_show_credit As CheckBo";
_checkbox_cashless2_show_credit = new CheckboxWrapper();
 //BA.debugLineNum = 68;BA.debugLine="Private combo_hopper_working_mode As ComboBox";
_combo_hopper_working_mode = new ComboBoxWrapper();
 //BA.debugLineNum = 69;BA.debugLine="Private spinner_hopper_dispense_timeout As Spinner";
_spinner_hopper_dispense_timeout = new SpinnerWrapper();
 //BA.debugLineNum = 70;BA.debugLine="Private spinner_auto_messages_interval As Spinner";
_spinner_auto_messages_interval = new SpinnerWrapper();
 //BA.debugLineNum = 71;BA.debugLine="Private spinner_pms_inhibit_interval As Spinner";
_spinner_pms_inhibit_interval = new SpinnerWrapper();
 //BA.debugLineNum = 72;BA.debugLine="Private button_factory_default As Button";
_button_factory_default = new ButtonWrapper();
 //BA.debugLineNum = 73;BA.debugLine="Private button_write_config As Button";
_button_write_config = new ButtonWrapper();
 //BA.debugLineNum = 74;BA.debugLine="End Sub";
return "";
}
/**
 * Serial data arrives in pieces through aser_NewData, which restarts this 100 ms timer each time,
 * so this tick runs only after 100 ms with no new data. All pieces collected so far are joined in
 * arrival order and decoded as UTF-8 into one message for prel.prel_messages. For example, chunks
 * "AB" and "C\n" become the single message "ABC\n".
 */
public static String  _rx_timer_tick() throws Exception{
String _s = "";
byte[] _b = null;
 //BA.debugLineNum = 211;BA.debugLine="Sub rx_timer_Tick";
 //BA.debugLineNum = 212;BA.debugLine="rx_timer.Enabled=False";
_rx_timer.setEnabled(__c.False);
 //BA.debugLineNum = 214;BA.debugLine="If rx_list.Size>0 Then";
if (_rx_list.getSize()>0) { 
 //BA.debugLineNum = 215;BA.debugLine="Dim s As String";
_s = "";
 //BA.debugLineNum = 216;BA.debugLine="s=\"\"";
_s = "";
 //BA.debugLineNum = 217;BA.debugLine="For i=0 To rx_list.Size-1";
{
final int step3 = 1;
// With an empty list this limit would be -1 and the loop would not run, but the size check above
// already skips that case.
final int limit3 = _rx_list.getSize()-1;
for (int i = 0;(step3 > 0 && i <= limit3) || (step3 < 0 && i >= limit3) ;i = i + step3 ) {
 //BA.debugLineNum = 218;BA.debugLine="Dim b() As Byte";
 //BA.debugLineNum = 219;BA.debugLine="b=rx_list.Get(i)";
_b = (byte[])(_rx_list.Get(i));
 //BA.debugLineNum = 220;BA.debugLine="s=s&bc.StringFromBytes(b,\"utf8\")";
_s = _s+_bc.StringFromBytes(_b,"utf8");
 }
};
 //BA.debugLineNum = 222;BA.debugLine="Log(dt&\"serial message: \"&s)";
__c.LogImpl("4393225",_log_log._dt()+"serial message: "+_s,0);
 //BA.debugLineNum = 223;BA.debugLine="prel.prel_messages(s)";
_prel._prel_messages(_s);
 };
 //BA.debugLineNum = 227;BA.debugLine="rx_list.Initialize";
_rx_list.Initialize();
 //BA.debugLineNum = 228;BA.debugLine="End Sub";
return "";
}
public static String  _ser_connected() throws Exception{
 //BA.debugLineNum = 435;BA.debugLine="Sub ser_Connected(state As Boolean)";
__c.LogImpl("4131073",_log_log._dt()+"serial error",0);
 //BA.debugLineNum = 437;BA.debugLine="End Sub";
return "";
}
public static String  _spinner_cashless_tokens_default_valuechanged(Object _value) throws Exception{
 //BA.debugLineNum = 513;BA.debugLine="Sub spinner_cashless_tokens_default_ValueChanged(V";
 //BA.debugLineNum = 514;BA.debugLine="End Sub";
return "";
}
/**
 * Saves the spinner value into token_prices at the selected product index. With no product
 * selected, the value is forced back to 0 and nothing is stored. That reset fires this handler
 * again, which returns at the same check.
 */
public static String  _spinner_token_prices_valuechanged(Object _value) throws Exception{
 //BA.debugLineNum = 516;BA.debugLine="Sub spinner_token_prices_ValueChanged(Value As Obj";
 //BA.debugLineNum = 517;BA.debugLine="If combo_token_product_id.SelectedIndex=-1 Then";
if (_combo_token_product_id.getSelectedIndex()==-1) { 
 //BA.debugLineNum = 518;BA.debugLine="spinner_token_prices.value=0";
_spinner_token_prices.setValue(0);
 //BA.debugLineNum = 519;BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLineNum = 521;BA.debugLine="token_prices(combo_token_product_id.SelectedIndex";
_token_prices[_combo_token_product_id.getSelectedIndex()] = (int) (BA.ObjectToNumber(_spinner_token_prices.getValue()));
 //BA.debugLineNum = 523;BA.debugLine="End Sub";
return "";
}
/**
 * Works the same way as the price handler, but stores into token_quantity.
 */
public static String  _spinner_token_quantity_valuechanged(Object _value) throws Exception{
 //BA.debugLineNum = 525;BA.debugLine="Sub spinner_token_quantity_ValueChanged(Value As O";
 //BA.debugLineNum = 526;BA.debugLine="If combo_token_product_id.SelectedIndex=-1 Then";
if (_combo_token_product_id.getSelectedIndex()==-1) { 
 //BA.debugLineNum = 527;BA.debugLine="spinner_token_quantity.value=0";
_spinner_token_quantity.setValue(0);
 //BA.debugLineNum = 528;BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLineNum = 530;BA.debugLine="token_quantity(combo_token_product_id.SelectedInde";
_token_quantity[_combo_token_product_id.getSelectedIndex()] = (int) (BA.ObjectToNumber(_spinner_token_quantity.getValue()));
 //BA.debugLineNum = 531;BA.debugLine="End Sub";
return "";
}
}
