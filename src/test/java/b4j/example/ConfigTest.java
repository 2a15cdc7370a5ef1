package b4j.example;

import static b4j.example.Harness.device;
import static b4j.example.Harness.fx;
import static b4j.example.Harness.run;
import static b4j.example.Harness.until;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.IntStream;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

@Order(4)
class ConfigTest {
	@BeforeAll
	static void connect() throws Exception {
		// Starts the program and connects it to Harness.PORT, unless a connection is already open.
		Harness.connected();
	}

	private static void readAndWait() throws Exception {
		run(() -> main._button_read_config.view.fire());
		// Polls on the JavaFX thread every 50 ms for up to 60 s. The read counts as ended once the
		// message panel is hidden and Read is enabled again.
		until("the read ends", 60, () -> !main._panel_messages.view.isVisible() && !main._button_read_config.view.isDisabled());
	}

	/** The line the device got after the first time it got this one. */
	private static String after(String line) {
		// indexOf finds the first occurrence, so for lines [A, B, A] after("A") gives B. A line
		// never sent gives index -1 + 1 = 0, which is the first line. A line that came last
		// throws.
		return device.lines.get(device.lines.indexOf(line) + 1);
	}

	@Test
	@Order(1)
	void readFillsEveryFieldFromTheDevice() throws Exception {
		readAndWait();
		// The device holds "dev42xyz", so the form shows the serial number upper-cased.
		assertEquals("DEV42XYZ", fx(() -> main._text_serial_number.view.getText()));
		// These follow the Harness settings. MAXCREDIT gives 1234 and TOKENSDEFAULTPRICE gives
		// 700. RFIDPRICE "120,40" splits into abonament 120 and incarcare 40, RELAYPRICE "80,7"
		// into price 80 and time 7. The feature level 2 is the first field of VMCSETTINGS
		// "2,16,1,1".
		assertEquals(List.of(1234, 321, 4000, 20000, 90000, 700, 120, 40, 80, 7, 2), fx(() -> List.of(
				main._spinner_vmc_max_credit, main._spinner_max_change, main._spinner_pms_inhibit_interval,
				main._spinner_auto_messages_interval, main._spinner_hopper_dispense_timeout,
				main._spinner_cashless_tokens_default, main._spinner_abonament_price,
				main._spinner_default_incarcare_abonament_price, main._spinner_relay_price, main._spinner_relay_time,
				main._spinner_vmc_feature_level).stream().map(s -> s.getValue()).toList()));
		// FORCEVEND 0 gives false, and CSLSSHOWCREDIT "1,0" gives cashless1 true and cashless2
		// false. SINGLEVEND and BTSHOULDACTIVATE are both 1.
		assertEquals(List.of(false, true, false, true, true), fx(() -> List.of(main._checkbox_force_vend,
				main._checkbox_cashless1_show_credit, main._checkbox_cashless2_show_credit, main._checkbox_single_vend,
				main._checkbox_bluetooth_enable).stream().map(c -> c.getChecked()).toList()));
		assertEquals(1, fx(() -> main._combo_hopper_working_mode.getSelectedIndex()));
		assertArrayEquals(new byte[] { 2, 3, 4 }, main._product_type);
		// TOKENSPRICEi holds "(i+1)*100,(i+1)", so index 3 gets price 400 and quantity 4.
		assertArrayEquals(IntStream.rangeClosed(1, 16).map(i -> i * 100).toArray(), main._token_prices);
		assertArrayEquals(IntStream.rangeClosed(1, 16).toArray(), main._token_quantity);
		assertEquals(false, fx(() -> main._panel_settings.view.isDisabled() || main._button_write_config.view.isDisabled()));
	}

	@Test
	@Order(2)
	void writeSendsTheEditedFieldsToTheDevice() throws Exception {
		run(() -> {
			main._spinner_vmc_max_credit.view.getValueFactory().setValue(4321);
			main._checkbox_cashless1_show_credit.view.setSelected(false);
			main._spinner_abonament_price.view.getValueFactory().setValue(130);
			main._spinner_relay_price.view.getValueFactory().setValue(90);
			main._spinner_relay_time.view.getValueFactory().setValue(8);
			// The token id is picked before its spinners are set, and the button before its
			// product type. Picking loads the stored values into the spinners, so the order
			// decides which entry the edits land in. Index 4 is stored as TOKENSPRICE4.
			main._combo_token_product_id.view.getSelectionModel().select(4);
			main._spinner_token_prices.view.getValueFactory().setValue(555);
			main._spinner_token_quantity.view.getValueFactory().setValue(9);
			main._combo_button_id.view.getSelectionModel().select(1);
			main._combo_product_type.view.getSelectionModel().select(1);
			main._button_write_config.view.fire();
		});
		until("the write ends", 60, () -> !main._panel_messages.view.isVisible() && !main._button_read_config.view.isDisabled());
		// Button #2 (index 1) gets type 1, which turns "2,3,4" into "2,1,4". Cashless2 was already
		// off, so CSLSSHOWCREDIT becomes "0,0". HOPPERMODE keeps the 1 it was read with.
		assertEquals(List.of("4321", "0,0", "130,40", "90,8", "555,9", "2,1,4", "1"),
				List.of("MAXCREDIT", "CSLSSHOWCREDIT", "RFIDPRICE", "RELAYPRICE", "TOKENSPRICE4", "PRODUCTTYPE", "HOPPERMODE")
						.stream().map(device.settings::getProperty).toList());
		assertEquals(List.of("SAVESETTINGS", "SYSRESET"), device.lines.subList(device.lines.size() - 2, device.lines.size()));
	}

	@Test
	@Order(3)
	void aReplyThatDoesNotParseOrIsOutOfRangeIsAskedAgain() throws Exception {
		// Clearing the record makes after() find only this read's lines.
		device.lines.clear();
		// The missing ")" makes the reply unparseable. HOPPERMODE 7 is past the three hopper
		// modes, and "x" is not a number.
		device.once.put("MAXCHANGE?", "MAXCHANGEGET(12");
		device.once.put("HOPPERMODE?", "HOPPERMODEGET(7)");
		device.once.put("TOKENSPRICEGET(3)", "TOKENSPRICEGET(3,x,4)");
		readAndWait();
		// Each bad reply makes the program send the same query again straight away. `once` gives
		// its reply a single time, so the second answer is the real setting.
		assertEquals(List.of("MAXCHANGE?", "HOPPERMODE?", "TOKENSPRICEGET(3)"),
				List.of(after("MAXCHANGE?"), after("HOPPERMODE?"), after("TOKENSPRICEGET(3)")));
		// The retried values are MAXCHANGE 321, HOPPERMODE 1, and "400,4" for token index 3.
		assertEquals(List.of(321, 1, 400, 4), fx(() -> List.of(main._spinner_max_change.getValue(),
				main._combo_hopper_working_mode.getSelectedIndex(), main._token_prices[3], main._token_quantity[3])));
	}

	@Test
	@Order(4)
	void aSilentDeviceIsAskedSixTimesThenReadGivesUpAndUnlocks() throws Exception {
		// A silent device records each line but answers none.
		device.silent = true;
		device.lines.clear();
		run(() -> main._button_read_config.view.fire());
		assertEquals("Error reading configuration data, retry", Harness.awaitMessages(30));
		// The read stops at its first query after six tries and asks nothing else.
		assertEquals(List.of("SNREAD?", "SNREAD?", "SNREAD?", "SNREAD?", "SNREAD?", "SNREAD?"), device.lines);
		assertEquals(List.of(false, false),
				fx(() -> List.of(main._panel_messages.view.isVisible(), main._button_read_config.view.isDisabled())));
	}
}
