/*
 * Parses the text replies a device sends during a configuration read or write, and copies the
 * values into the settings form held by main. _prel_messages is the entry point. It tests each
 * reply by substring search against fixed tags, and an unmatched reply falls through
 * _prel_messages1, _prel_messages2 and _prel_messages3. Write acknowledgements go through
 * _prel_messages4 and _prel_messages5, but only when main's working mode is 1. Every handled reply
 * stops main's receive timer and appends " OK" to the status label; most then advance main's
 * shared activity_stage and clear activity_retry on success, and call activ's read or write
 * activity for the next step.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

/**
 * All members are static; the class itself serves as the module, and the BA context below is tied
 * to it by name.
 */
public class prel {
	/**
	 * Single shared instance; the class holds no instance state, so this object only serves as a
	 * handle.
	 */
	public static prel mostCurrent = new prel();

	/**
	 * Framework context created once when the class loads; the parse handlers below use its
	 * setLastException so that LastException can put the failure text into the log.
	 */
	public static BA ba;
	static {
		ba = new FxBA("b4j.example", "b4j.example.prel", null);
		// The context is told about this class's subs before any event is raised through it.
		ba.loadHtSubs(prel.class);
		// Only a context whose class name ends in ShellBA gets the SHELL and CREATE events raised
		// by hand, with CREATE receiving the module's full name and the context itself.
		if (ba.getClass().getName().endsWith("ShellBA")) {

			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.prel", ba);
		}
	}

	/**
	 * Keyword helper used here for the True and False constants, logging and LastException; this
	 * class assigns it nothing beyond its initial null.
	 */
	public static anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * _fx and _bc start as null and are only created in _process_globals, so neither may be used
	 * before that runs.
	 */
	public static anywheresoftware.b4j.objects.JFX _fx = null;
	public static anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
	/**
	 * Other modules: main holds the form controls and the shared counters, and activ's
	 * _config_read_activity and _config_write_activity are called after each reply. log_log's
	 * _dt() result is prefixed to some log lines.
	 */
	public static b4j.example.main _main = null;
	public static b4j.example.activ _activ = null;
	public static b4j.example.log_log _log_log = null;
	public static b4j.example.dox _dox = null;

	/**
	 * Returns the class object rather than an instance, since all state here is static.
	 */
	public static Class<?> getObject() {
		return prel.class;
	}

	/**
	 * Ends a write sequence. It re-enables every control that was locked while the device was
	 * busy, and hides the progress panel. It is called once the system reset reply arrives, and
	 * when the watchdog gives up on a read or write.
	 */
	public static String _prel_exit_write() throws Exception {
		_main._button_connect.setEnabled(__c.True);
		_main._button_factory_default.setEnabled(__c.True);
		_main._button_search_port.setEnabled(__c.True);
		_main._button_read_config.setEnabled(__c.True);
		_main._button_write_config.setEnabled(__c.True);
		_main._panel_messages.setVisible(__c.False);
		_main._panel_settings.setEnabled(__c.True);
		return "";
	}

	/**
	 * Entry point for each received line. In working mode 1 the line is first offered to the
	 * write-acknowledgement handlers. It is then tested for the read tags SNREAD through
	 * FORCEVENDGET, and if none matches it goes on to _prel_messages1. Always returns an empty
	 * string.
	 */
	public static String _prel_messages(String _msg) throws Exception {
		int _pos = 0;
		int _pos_vir = 0;
		String _str = "";
		int _value = 0;
		boolean _ok = false;
		// The result of _prel_messages4 is not used, so the read tests below still run afterwards;
		// none of the acknowledgement tags contains a read tag, so a single reply is not handled
		// twice.
		if (_main._working_mode == 1) {
			_prel_messages4(_msg);
		}
		// SNREAD(serial number)
		if ((_msg).indexOf("SNREAD(") != -1) {
			// The receive timer is stopped while the reply is handled and is only restarted after
			// _config_read_activity returns, so it cannot fire in between.
			_main._activity_rx_timer.setEnabled(__c.False);
			// " OK" is appended to whatever the status label already shows, marking the pending
			// step as answered.
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			// 7 is the length of "SNREAD(", so _pos points at the first character of the value;
			// for "SNREAD(ab12)" at index 0, _pos is 7 and the closing bracket is found at 11.
			_pos = (_msg).indexOf("SNREAD(") + 7;
			_str = "";
			_pos_vir = (_msg).indexOf(")", _pos);
			// Without a closing bracket after the value nothing is parsed, and the branch ends as
			// a failure.
			_ok = _pos_vir != -1;
			if (_ok) {
				try {
					_str = (_msg).substring(_pos,_pos_vir);
				} catch (Exception e21) {
					ba.setLastException(e21);
					__c.LogImpl("41310743",_log_log._dt()+__c.LastException(ba).getMessage(),0);
					_ok = false;
				}
			}
			if (_ok) {
				// The serial number is kept as text, with no numeric parsing, and is shown
				// uppercased.
				_main._text_serial_number.setText(_str.toUpperCase());
				// Only a parsed value advances activity_stage and clears activity_retry. On
				// failure both keep their values, so the next _config_read_activity call sees the
				// same stage.
				_main._activity_stage = _main._activity_stage+1;
				_main._activity_retry = 0;
			}
			// Called whether or not the parse succeeded.
			_activ._config_read_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		// MAXCREDITGET(value)
		if ((_msg).indexOf("MAXCREDITGET(") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			// "MAXCREDITGET(" is 13 characters; for "MAXCREDITGET(250)" at index 0 the value spans
			// positions 13 to 16 and parses to 250.
			_pos = (_msg).indexOf("MAXCREDITGET(") + 13;
			_value = 0;
			_pos_vir = (_msg).indexOf(")", _pos);
			_ok = _pos_vir != -1;
			if (_ok) {
				try {
					_str = (_msg).substring(_pos,_pos_vir);
					// Parsing through a double accepts decimals and then truncates toward zero:
					// "12.7" gives 12, and "abc" throws NumberFormatException, which clears _ok.
					_value = (int) Double.parseDouble(_str);
				} catch (Exception e40) {
					ba.setLastException(e40);
					// Unlike the serial-number handler, this log line carries no timestamp prefix
					// from _log_log._dt().
					__c.LogImpl("41310779",__c.LastException(ba).getMessage(),0);
					_ok = false;
				}
			}
			if (_ok) {
				_main._spinner_vmc_max_credit.setValue(_value);
				_main._activity_stage = _main._activity_stage+1;
				_main._activity_retry = 0;
			}
			_activ._config_read_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		// MAXCHANGEGET(value)
		if ((_msg).indexOf("MAXCHANGEGET(") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			// "MAXCHANGEGET(" is also 13 characters, so the same offset applies.
			_pos = (_msg).indexOf("MAXCHANGEGET(") + 13;
			_value = 0;
			_pos_vir = (_msg).indexOf(")", _pos);
			_ok = _pos_vir != -1;
			if (_ok) {
				try {
					_str = (_msg).substring(_pos,_pos_vir);
					_value = (int) Double.parseDouble(_str);
				} catch (Exception e59) {
					ba.setLastException(e59);
					__c.LogImpl("41310815",__c.LastException(ba).getMessage(),0);
					_ok = false;
				}
			}
			if (_ok) {
				_main._spinner_max_change.setValue(_value);
				_main._activity_stage = _main._activity_stage+1;
				_main._activity_retry = 0;
			}
			_activ._config_read_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		// PMSINHIBITINTERVALGET(value)
		if ((_msg).indexOf("PMSINHIBITINTERVALGET(") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			// 22 is the length of "PMSINHIBITINTERVALGET(".
			_pos = (_msg).indexOf("PMSINHIBITINTERVALGET(") + 22;
			_value = 0;
			_pos_vir = (_msg).indexOf(")", _pos);
			_ok = _pos_vir != -1;
			if (_ok) {
				try {
					_str = (_msg).substring(_pos,_pos_vir);
					_value = (int) Double.parseDouble(_str);
				} catch (Exception e78) {
					ba.setLastException(e78);
					__c.LogImpl("41310852",__c.LastException(ba).getMessage(),0);
					_ok = false;
				}
			}
			if (_ok) {
				_main._spinner_pms_inhibit_interval.setValue(_value);
				_main._activity_stage = _main._activity_stage+1;
				_main._activity_retry = 0;
			}
			_activ._config_read_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		// AUTOMESSAGESINTERVALGET(value)
		if ((_msg).indexOf("AUTOMESSAGESINTERVALGET(") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			// 24 is the length of "AUTOMESSAGESINTERVALGET(".
			_pos = (_msg).indexOf("AUTOMESSAGESINTERVALGET(") + 24;
			_value = 0;
			_pos_vir = (_msg).indexOf(")", _pos);
			_ok = _pos_vir != -1;
			if (_ok) {
				try {
					_str = (_msg).substring(_pos,_pos_vir);
					_value = (int) Double.parseDouble(_str);
				} catch (Exception e97) {
					ba.setLastException(e97);
					__c.LogImpl("41310889",__c.LastException(ba).getMessage(),0);
					_ok = false;
				}
			}
			if (_ok) {
				_main._spinner_auto_messages_interval.setValue(_value);
				_main._activity_stage = _main._activity_stage+1;
				_main._activity_retry = 0;
			}
			_activ._config_read_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		// FORCEVENDGET(0/1)
		if ((_msg).indexOf("FORCEVENDGET(") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_pos = (_msg).indexOf("FORCEVENDGET(") + 13;
			_value = 0;
			_pos_vir = (_msg).indexOf(")", _pos);
			_ok = _pos_vir != -1;
			if (_ok) {
				try {
					_str = (_msg).substring(_pos,_pos_vir);
					_value = (int) Double.parseDouble(_str);
				} catch (Exception e116) {
					ba.setLastException(e116);
					__c.LogImpl("41310926",__c.LastException(ba).getMessage(),0);
					_ok = false;
				}
			}
			if (_ok) {
				// Only exactly 1 checks the box; 0, 2 or any other parsed number unchecks it.
				if (_value==1) {
					_main._checkbox_force_vend.setChecked(__c.True);
				}
				else {
					_main._checkbox_force_vend.setChecked(__c.False);
				}
				_main._activity_stage = _main._activity_stage+1;
				_main._activity_retry = 0;
			}
			_activ._config_read_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		// No read tag above matched, so the line continues down the chain of handlers.
		_prel_messages1(_msg);
		return "";
	}

	/**
	 * Second link of the read chain: cashless show-credit flags, hopper mode and wait time,
	 * product types and the default token price. Lines that match none of these go on to
	 * _prel_messages2.
	 */
	public static String _prel_messages1(String _msg) throws Exception {
		int _pos = 0;
		int _pos_vir = 0;
		String _str = "";
		int _value = 0;
		byte _b = 0;
		boolean _ok = false;
		// CSLSSHOWCREDITGET(cashless1,cashless2)
		if ((_msg).indexOf("CSLSSHOWCREDITGET(") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_pos = (_msg).indexOf("CSLSSHOWCREDITGET(") + 18;
			_value = 0;
			// Here the first value ends at a comma, not a bracket. For "CSLSSHOWCREDITGET(1,0)",
			// _pos is 18 and the comma is at 19, so the first flag is 1; the second flag is read
			// from 20 up to the bracket at 21 and is 0.
			_pos_vir = (_msg).indexOf(",", _pos);
			_ok = _pos_vir != -1;
			if (_ok) {
				try {
					_str = (_msg).substring(_pos,_pos_vir);
					_value = (int) Double.parseDouble(_str);
				} catch (Exception e24) {
					ba.setLastException(e24);
					__c.LogImpl("41376278",__c.LastException(ba).getMessage(),0);
					_ok = false;
				}
			}
			// The first checkbox is updated before the second value is parsed, so a reply with a
			// bad second field still changes cashless1, while the stage is not advanced.
			if (_ok) {
				if (_value==1) {
					_main._checkbox_cashless1_show_credit.setChecked(__c.True);
				}
				else {
					_main._checkbox_cashless1_show_credit.setChecked(__c.False);
				}
			}
			if (_ok) {
				_pos = _pos_vir+1;
				_pos_vir = (_msg).indexOf(")", _pos);
				_ok = _pos_vir != -1;
				if (_ok) {
					try {
						_str = (_msg).substring(_pos,_pos_vir);
						_value = (int) Double.parseDouble(_str);
					} catch (Exception e41) {
						ba.setLastException(e41);
						__c.LogImpl("41376306",__c.LastException(ba).getMessage(),0);
						_ok = false;
					}
				}
			}
			if (_ok) {
				if (_value==1) {
					_main._checkbox_cashless2_show_credit.setChecked(__c.True);
				}
				else {
					_main._checkbox_cashless2_show_credit.setChecked(__c.False);
				}
			}
			// The stage advances only when both flags parsed.
			if (_ok) {
				_main._activity_stage = _main._activity_stage+1;
				_main._activity_retry = 0;
			}
			_activ._config_read_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		// HOPPERMODEGET(mode)
		if ((_msg).indexOf("HOPPERMODEGET(") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_pos = (_msg).indexOf("HOPPERMODEGET(") + 14;
			_value = 0;
			_pos_vir = (_msg).indexOf(")", _pos);
			_ok = _pos_vir != -1;
			if (_ok) {
				try {
					_str = (_msg).substring(_pos,_pos_vir);
					_value = (int) Double.parseDouble(_str);
				} catch (Exception e63) {
					ba.setLastException(e63);
					__c.LogImpl("41376351",__c.LastException(ba).getMessage(),0);
					_ok = false;
				}
			}
			if (_ok) {
				// only modes 0..2 are accepted
				if (_value>=0 && _value<=2) {
					_main._combo_hopper_working_mode.setSelectedIndex(_value);
				}
				else {
					// An out-of-range mode such as 3 or -1 leaves the combo box unchanged and does
					// not advance the stage, just as a parse failure would.
					_ok = false;
				}
			}
			if (_ok) {
				_main._activity_stage = _main._activity_stage+1;
				_main._activity_retry = 0;
			}
			_activ._config_read_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		// HOPPERDISPENSEWAITTIMEGET(value)
		if ((_msg).indexOf("HOPPERDISPENSEWAITTIMEGET(") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			// 26 is the length of "HOPPERDISPENSEWAITTIMEGET(".
			_pos = (_msg).indexOf("HOPPERDISPENSEWAITTIMEGET(") + 26;
			_value = 0;
			_pos_vir = (_msg).indexOf(")", _pos);
			_ok = _pos_vir != -1;
			if (_ok) {
				try {
					_str = (_msg).substring(_pos,_pos_vir);
					_value = (int) Double.parseDouble(_str);
				} catch (Exception e81) {
					ba.setLastException(e81);
					__c.LogImpl("41376396",__c.LastException(ba).getMessage(),0);
					_ok = false;
				}
			}
			if (_ok) {
				_main._spinner_hopper_dispense_timeout.setValue(_value);
			}
			if (_ok) {
				_main._activity_stage = _main._activity_stage+1;
				_main._activity_retry = 0;
			}
			_activ._config_read_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		// PRODUCTTYPEGET(type0,type1,type2)
		if ((_msg).indexOf("PRODUCTTYPEGET(") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			// "PRODUCTTYPEGET(" is 15 characters. The three values, separated by commas and ended
			// by the bracket, fill main's product_type slots 0, 1 and 2 in order.
			_pos = (_msg).indexOf("PRODUCTTYPEGET(") + 15;
			_pos_vir = (_msg).indexOf(",", _pos);
			_ok = _pos_vir != -1;
			if (_ok) {
				try {
					_str = (_msg).substring(_pos,_pos_vir);
					// The cast from double to byte goes through int and keeps the low 8 bits, so 5
					// stays 5, 200 becomes -56 and 300 becomes 44.
					_b = (byte) Double.parseDouble(_str);
					// Each slot is written as soon as its value parses, so a failure on a later
					// value leaves the earlier slots already changed.
					_main._product_type[0] = _b;
				} catch (Exception e100) {
					ba.setLastException(e100);
					__c.LogImpl("41376436",_log_log._dt()+__c.LastException(ba).getMessage(),0);
					_ok = false;
				}
				// Each further value is only looked for when the previous one succeeded, and _pos
				// restarts one past the separator found last.
				if (_ok) {
					_pos = _pos_vir+1;
					_pos_vir = (_msg).indexOf(",", _pos);
					if (_pos_vir == -1) {
						_ok = false;
					} else {
						try {
							_str = (_msg).substring(_pos,_pos_vir);
							_b = (byte) Double.parseDouble(_str);
							_main._product_type[1] = _b;
							_ok = true;
						} catch (Exception e115) {
							ba.setLastException(e115);
							__c.LogImpl("41376451",_log_log._dt()+__c.LastException(ba).getMessage(),0);
							_ok = false;
						}
					}
				}
				if (_ok) {
					_pos = _pos_vir+1;
					_pos_vir = (_msg).indexOf(")", _pos);
					if (_pos_vir == -1) {
						_ok = false;
					} else {
						try {
							_str = (_msg).substring(_pos,_pos_vir);
							_b = (byte) Double.parseDouble(_str);
							_main._product_type[2] = _b;
							_ok = true;
						} catch (Exception e130) {
							ba.setLastException(e130);
							__c.LogImpl("41376468",_log_log._dt()+__c.LastException(ba).getMessage(),0);
							_ok = false;
						}
					}
				}
			}
			// All three product types must parse for the stage to advance; this branch writes only
			// the array and touches no form control.
			if (_ok) {
				_main._activity_stage = _main._activity_stage+1;
				_main._activity_retry = 0;
			}
			_activ._config_read_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		// TOKENSDEFAULTPRICEGET(value)
		if ((_msg).indexOf("TOKENSDEFAULTPRICEGET(") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			// 22 is the length of "TOKENSDEFAULTPRICEGET(".
			_pos = (_msg).indexOf("TOKENSDEFAULTPRICEGET(") + 22;
			_pos_vir = (_msg).indexOf(")", _pos);
			_ok = _pos_vir != -1;
			if (_ok) {
				_value = 0;
				try {
					_str = (_msg).substring(_pos,_pos_vir);
					_value = (int) Double.parseDouble(_str);
				} catch (Exception e150) {
					ba.setLastException(e150);
					__c.LogImpl("41376507",_log_log._dt()+__c.LastException(ba).getMessage(),0);
					_ok = false;
				}
			}
			if (_ok) {
				_main._spinner_cashless_tokens_default.setValue(_value);
				_main._activity_stage = _main._activity_stage+1;
				_main._activity_retry = 0;
			}
			_activ._config_read_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		// Falls through to the next group of read tags.
		_prel_messages2(_msg);
		return "";
	}

	/**
	 * Third link of the read chain: RFID and relay price pairs, the Bluetooth and single-vend
	 * flags and the VMC settings. Lines that match none of these go on to _prel_messages3.
	 */
	public static String _prel_messages2(String _msg) throws Exception {
		int _pos = 0;
		int _pos_vir = 0;
		String _str = "";
		int _value = 0;
		boolean _ok = false;
		// RFIDPRICEGET(price,default top-up price)
		if ((_msg).indexOf("RFIDPRICEGET(") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_pos = (_msg).indexOf("RFIDPRICEGET(") + 13;
			_pos_vir = (_msg).indexOf(",", _pos);
			_ok = _pos_vir != -1;
			if (_ok) {
				try {
					_str = (_msg).substring(_pos,_pos_vir);
					_value = (int) Double.parseDouble(_str);
					// The spinner is set inside the try block, so an exception from setValue is
					// also logged and counted as a failed parse.
					_main._spinner_abonament_price.setValue(_value);
				} catch (Exception e27) {
					ba.setLastException(e27);
					__c.LogImpl("41441815",__c.LastException(ba).getMessage(),0);
					_ok = false;
				}
			}
			// The second value starts after the comma and ends at the closing bracket; for
			// "RFIDPRICEGET(10,50)" the two spinners receive 10 and 50.
			if (_ok) {
				_pos = _pos_vir+1;
				_pos_vir = (_msg).indexOf(")", _pos);
				if (_pos_vir == -1) {
					_ok = false;
				} else {
					try {
						_str = (_msg).substring(_pos,_pos_vir);
						_value = (int) Double.parseDouble(_str);
						_main._spinner_default_incarcare_abonament_price.setValue(_value);
					} catch (Exception e42) {
						ba.setLastException(e42);
						__c.LogImpl("41441831",__c.LastException(ba).getMessage(),0);
						_ok = false;
					}
				}
			}
			if (_ok) {
				_main._activity_stage = _main._activity_stage+1;
				_main._activity_retry = 0;
			}
			_activ._config_read_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		// RELAYPRICEGET(price,time)
		if ((_msg).indexOf("RELAYPRICEGET(") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_pos = (_msg).indexOf("RELAYPRICEGET(") + 14;
			// Same two-value layout as the RFID reply: the price comes before the comma and the
			// time runs up to the bracket, and each spinner is set as soon as its value parses.
			_pos_vir = (_msg).indexOf(",", _pos);
			_ok = _pos_vir != -1;
			if (_ok) {
				try {
					_str = (_msg).substring(_pos,_pos_vir);
					_value = (int) Double.parseDouble(_str);
					_main._spinner_relay_price.setValue(_value);
				} catch (Exception e27) {
					ba.setLastException(e27);
					__c.LogImpl("41441870",__c.LastException(ba).getMessage(),0);
					_ok = false;
				}
			}
			if (_ok) {
				_pos = _pos_vir+1;
				_pos_vir = (_msg).indexOf(")", _pos);
				if (_pos_vir == -1) {
					_ok = false;
				} else {
					try {
						_str = (_msg).substring(_pos,_pos_vir);
						_value = (int) Double.parseDouble(_str);
						_main._spinner_relay_time.setValue(_value);
					} catch (Exception e42) {
						ba.setLastException(e42);
						__c.LogImpl("41441886",__c.LastException(ba).getMessage(),0);
						_ok = false;
					}
				}
			}
			if (_ok) {
				_main._activity_stage = _main._activity_stage+1;
				_main._activity_retry = 0;
			}
			_activ._config_read_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		// BTSHOULDACTIVATEGET(0/1)
		if ((_msg).indexOf("BTSHOULDACTIVATEGET(") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			// 20 is the length of "BTSHOULDACTIVATEGET(".
			_pos = (_msg).indexOf("BTSHOULDACTIVATEGET(") + 20;
			_value = 0;
			_pos_vir = (_msg).indexOf(")", _pos);
			_ok = _pos_vir != -1;
			if (_ok) {
				try {
					_str = (_msg).substring(_pos,_pos_vir);
					_value = (int) Double.parseDouble(_str);
				} catch (Exception e75) {
					ba.setLastException(e75);
					__c.LogImpl("41441924",__c.LastException(ba).getMessage(),0);
					_ok = false;
				}
			}
			if (_ok) {
				if (_value==1) {
					_main._checkbox_bluetooth_enable.setChecked(__c.True);
				}
				else {
					_main._checkbox_bluetooth_enable.setChecked(__c.False);
				}
				_main._activity_stage = _main._activity_stage+1;
				_main._activity_retry = 0;
			}
			_activ._config_read_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		// SINGLEVENDGET(0/1)
		if ((_msg).indexOf("SINGLEVENDGET(") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_pos = (_msg).indexOf("SINGLEVENDGET(") + 14;
			_pos_vir = (_msg).indexOf(")", _pos);
			_ok = _pos_vir != -1;
			if (_ok) {
				try {
					_str = (_msg).substring(_pos,_pos_vir);
					_value = (int) Double.parseDouble(_str);
				} catch (Exception e91) {
					ba.setLastException(e91);
					__c.LogImpl("41441962",__c.LastException(ba).getMessage(),0);
					_ok = false;
				}
			}
			if (_ok) {
				// As with the other flags, exactly 1 checks the box and any other number unchecks
				// it.
				if (_value==1) {
					_main._checkbox_single_vend.setChecked(__c.True);
				}
				else {
					_main._checkbox_single_vend.setChecked(__c.False);
				}
				_main._activity_stage = _main._activity_stage+1;
				_main._activity_retry = 0;
			}
			_activ._config_read_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		// VMCSETTINGSGET(feature level,...)
		if ((_msg).indexOf("VMCSETTINGSGET(") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_pos = (_msg).indexOf("VMCSETTINGSGET(") + 15;
			// Only the field up to the first comma is read, into the feature level spinner. Later
			// fields are ignored, and a reply holding a single field with no comma counts as
			// failed.
			_pos_vir = (_msg).indexOf(",", _pos);
			_ok = _pos_vir != -1;
			if (_ok) {
				try {
					_str = (_msg).substring(_pos,_pos_vir);
					_value = (int) Double.parseDouble(_str);
					_main._spinner_vmc_feature_level.setValue(_value);
				} catch (Exception e102) {
					ba.setLastException(e102);
					__c.LogImpl("41442004",__c.LastException(ba).getMessage(),0);
					_ok = false;
				}
			}
			if (_ok) {
				_main._activity_stage = _main._activity_stage+1;
				_main._activity_retry = 0;
			}
			_activ._config_read_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		// Last step of the read chain.
		_prel_messages3(_msg);
		return "";
	}

	/**
	 * Handles token price replies, one entry per request, tracked by main's tokens_index instead
	 * of activity_stage. A line that matches nothing here is ignored.
	 */
	public static String _prel_messages3(String _msg) throws Exception {
		int _pos = 0;
		int _pos_vir = 0;
		int _start = 0;
		String _str = "";
		byte _cardid = 0;
		int _price = 0;
		int _quantity = 0;
		boolean _ok = false;
		// TOKENSPRICEGET(product,price,quantity) for the current token index
		if ((_msg).indexOf("TOKENSPRICEGET("+BA.NumberToString(_main._tokens_index)) != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_ok = false;
			_cardid = 0;
			_price = 0;
			_quantity = 0;
			// The tag is searched again without the index to find where the fields start; the test
			// above already found it, so _start is not -1 here.
			_start = (_msg).indexOf("TOKENSPRICEGET(");
			if (_start != -1) {
				_pos = _start + 15;
				_pos_vir = (_msg).indexOf(",", _pos);
				if (_pos_vir != -1) {
					try {
						_str = (_msg).substring(_pos,_pos_vir);
						// The product number is taken from the reply itself, not from
						// tokens_index, and later serves as the array index. The double-to-byte
						// cast keeps the low 8 bits.
						_cardid = (byte) Double.parseDouble(_str);
						_ok = true;
					} catch (Exception e45) {
						ba.setLastException(e45);
						__c.LogImpl("41507349",_log_log._dt()+__c.LastException(ba).getMessage(),0);
						_ok = false;
					}
				}
				// _ok is cleared before each further field, so it becomes true only when that
				// field's separator is found and its value parses.
				if (_ok) {
					_ok = false;
					_pos = _pos_vir+1;
					_pos_vir = (_msg).indexOf(",", _pos);
					if (_pos_vir != -1) {
						try {
							_str = (_msg).substring(_pos,_pos_vir);
							_price = (int) Double.parseDouble(_str);
							_ok = true;
						} catch (Exception e66) {
							ba.setLastException(e66);
							__c.LogImpl("41507363",_log_log._dt()+__c.LastException(ba).getMessage(),0);
							_ok = false;
						}
					}
				}
				if (_ok) {
					_ok = false;
					_pos = _pos_vir+1;
					_pos_vir = (_msg).indexOf(")", _pos);
					if (_pos_vir != -1) {
						try {
							_str = (_msg).substring(_pos,_pos_vir);
							_quantity = (int) Double.parseDouble(_str);
							_ok = true;
						} catch (Exception e77) {
							ba.setLastException(e77);
							__c.LogImpl("41507378",_log_log._dt()+__c.LastException(ba).getMessage(),0);
							_ok = false;
						}
					}
				}
				if (_ok) {
					// For "TOKENSPRICEGET(3,150,2)" this logs product 3, price 150 and quantity 2,
					// and slot 3 of token_prices and token_quantity then receives 150 and 2.
					__c.LogImpl("41507384",_log_log._dt()+"Tokens product "+BA.NumberToString(_cardid)+", price "+BA.NumberToString(_price)+", quantity "+BA.NumberToString(_quantity),0);
					_main._token_prices[_cardid] = _price;
					_main._token_quantity[_cardid] = _quantity;
					// The retry counter is cleared along with the index step so the next entry
					// starts fresh.
					_main._tokens_index = _main._tokens_index+1;
					_main._activity_retry = 0;
					// all token entries read: leave the read sequence
					if (_main._tokens_index>15) {
						// After the increment, a value above 15 means the entry just handled was
						// index 15. The read ends without another _config_read_activity call: the
						// panel is hidden, the three combos are cleared with index -1 (no
						// selection), and the buttons are enabled again.
						_main._panel_messages.setVisible(__c.False);
						_main._panel_settings.setEnabled(__c.True);
						_main._combo_button_id.setSelectedIndex(-1);
						_main._combo_product_type.setSelectedIndex(-1);
						_main._combo_token_product_id.setSelectedIndex(-1);
						_main._button_connect.setEnabled(__c.True);
						_main._button_factory_default.setEnabled(__c.True);
						_main._button_search_port.setEnabled(__c.True);
						_main._button_read_config.setEnabled(__c.True);
						_main._button_write_config.setEnabled(__c.True);
					}
					else {
						// On a successful entry this method does not restart the receive timer, in
						// this branch or in the finishing branch above.
						_activ._config_read_activity();
					}
				}
			}
			// Any failure, including a missing field, calls the read activity again with
			// tokens_index unchanged and restarts the receive timer.
			if (!_ok) {
				_activ._config_read_activity();
				_main._activity_rx_timer.setEnabled(__c.True);
			}
			return "";
		}
		// End of the read chain: a line that matches no tag has no effect.
		return "";
	}

	/**
	 * Handles write acknowledgements for the scalar settings. Each recognised tag advances
	 * activity_stage, clears activity_retry, calls _config_write_activity and restarts the receive
	 * timer. Unmatched lines go on to _prel_messages5. Reached only from _prel_messages in working
	 * mode 1.
	 */
	public static String _prel_messages4(String _msg) throws Exception {
		// The acknowledgement tags carry no payload, so a match only needs the tag text somewhere
		// in the line.
		if ((_msg).indexOf("MAXCREDITSETOK") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_main._activity_stage = _main._activity_stage+1;
			_main._activity_retry = 0;
			_activ._config_write_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		if ((_msg).indexOf("MAXCHANGESETOK") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_main._activity_stage = _main._activity_stage+1;
			_main._activity_retry = 0;
			_activ._config_write_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		if ((_msg).indexOf("PMSINHIBITINTERVALSETOK") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_main._activity_stage = _main._activity_stage+1;
			_main._activity_retry = 0;
			_activ._config_write_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		if ((_msg).indexOf("AUTOMESSAGESINTERVALSETOK") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_main._activity_stage = _main._activity_stage+1;
			_main._activity_retry = 0;
			_activ._config_write_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		if ((_msg).indexOf("FORCEVENDSETOK") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_main._activity_stage = _main._activity_stage+1;
			_main._activity_retry = 0;
			_activ._config_write_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		if ((_msg).indexOf("CSLSSHOWCREDITSETOK") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_main._activity_stage = _main._activity_stage+1;
			_main._activity_retry = 0;
			_activ._config_write_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		if ((_msg).indexOf("HOPPERMODESETOK") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_main._activity_stage = _main._activity_stage+1;
			_main._activity_retry = 0;
			_activ._config_write_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		if ((_msg).indexOf("HOPPERDISPENSEWAITTIMESETOK") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_main._activity_stage = _main._activity_stage+1;
			_main._activity_retry = 0;
			_activ._config_write_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		// No acknowledgement in this method matched.
		_prel_messages5(_msg);
		return "";
	}

	/**
	 * Second half of the write acknowledgements: the remaining settings, the per-entry token
	 * acknowledgement, the save confirmation and the reset confirmation that ends the write.
	 * Unmatched lines are ignored.
	 */
	public static String _prel_messages5(String _msg) throws Exception {
		if ((_msg).indexOf("PRODUCTTYPESETOK") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_main._activity_stage = _main._activity_stage+1;
			_main._activity_retry = 0;
			_activ._config_write_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		if ((_msg).indexOf("TOKENSDEFAULTPRICESETOK") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_main._activity_stage = _main._activity_stage+1;
			_main._activity_retry = 0;
			_activ._config_write_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		if ((_msg).indexOf("RFIDPRICESETOK") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_main._activity_stage = _main._activity_stage+1;
			_main._activity_retry = 0;
			_activ._config_write_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		if ((_msg).indexOf("RELAYPRICESETOK") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_main._activity_stage = _main._activity_stage+1;
			_main._activity_retry = 0;
			_activ._config_write_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		if ((_msg).indexOf("BTSHOULDACTIVATESETOK") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_main._activity_stage = _main._activity_stage+1;
			_main._activity_retry = 0;
			_activ._config_write_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		if ((_msg).indexOf("SINGLEVENDSETOK") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_main._activity_stage = _main._activity_stage+1;
			_main._activity_retry = 0;
			_activ._config_write_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		if ((_msg).indexOf("VMCSETTINGSSETOK") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_main._activity_stage = _main._activity_stage+1;
			_main._activity_retry = 0;
			_activ._config_write_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		// Token entries are acknowledged one at a time, and only the last one moves
		// activity_stage.
		if ((_msg).indexOf("TOKENSPRICESETOK") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_main._activity_retry = 0;
			// last token entry written: move on to the next stage
			if (_main._tokens_index>14) {
				// With tokens_index 15 or more the token step is complete: an acknowledgement at
				// 14 moves to index 15, and the acknowledgement at 15 advances the stage.
				_main._activity_stage = _main._activity_stage+1;
				_activ._config_write_activity();
				_main._activity_rx_timer.setEnabled(__c.True);
				return "";
			} else {
				// The next token entry is written with the receive timer left stopped in this
				// branch; activity_retry was already cleared above.
				_main._tokens_index = _main._tokens_index+1;
				_activ._config_write_activity();
				return "";
			}
		}
		if ((_msg).indexOf("SAVESETTINGSOK") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_main._activity_stage = _main._activity_stage+1;
			_main._activity_retry = 0;
			_activ._config_write_activity();
			_main._activity_rx_timer.setEnabled(__c.True);
			return "";
		}
		// The reset acknowledgement ends the write. After the stage is advanced, _prel_exit_write
		// unlocks the form instead of another _config_write_activity call, and the receive timer
		// stays stopped.
		if ((_msg).indexOf("SYSRESETOK") != -1) {
			_main._activity_rx_timer.setEnabled(__c.False);
			_main._label_messages.setText(_main._label_messages.getText()+" OK");
			_main._activity_stage = _main._activity_stage+1;
			_main._activity_retry = 0;
			_prel_exit_write();
			return "";
		}
		return "";
	}

	/**
	 * Creates the JavaFX helper and the byte converter stored in _fx and _bc; until this runs,
	 * both fields are null.
	 */
	public static String _process_globals() throws Exception {
		_fx = new anywheresoftware.b4j.objects.JFX();
		_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
		return "";
	}
}
