/*
 * Tests editing the form with no device traffic. Factory default loads fixed values, and the token
 * id and button combos show and store per-entry values in main's _token_prices, _token_quantity
 * and _product_type arrays. With nothing selected, nothing is stored. The methods run in @Order
 * sequence and build on each other's state: the later tests expect the arrays that factory default
 * set.
 */
package b4j.example;

import static b4j.example.Harness.fx;
import static b4j.example.Harness.run;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

@Order(3)
class EditingTest {
	@BeforeAll
	static void connect() throws Exception {
		Harness.connected();
	}

	@Test
	@Order(1)
	void factoryDefaultSetsTheFixedValuesAndClearsTheSelections() throws Exception {
		run(() -> {
			// Both selections are made first so the test can see factory default clear them to -1.
			main._combo_token_product_id.view.getSelectionModel().select(4);
			main._combo_button_id.view.getSelectionModel().select(1);
			main._button_factory_default.view.fire();
		});
		// The spinner order differs from ConfigTest: here 150 is the abonament price and 1000 the
		// cashless tokens default.
		assertEquals(List.of(5000, 500, 5000, 30000, 120000, 150, 1000, 50, 150, 10, 3), fx(() -> List.of(
				main._spinner_vmc_max_credit, main._spinner_max_change, main._spinner_pms_inhibit_interval,
				main._spinner_auto_messages_interval, main._spinner_hopper_dispense_timeout, main._spinner_abonament_price,
				main._spinner_cashless_tokens_default, main._spinner_default_incarcare_abonament_price,
				main._spinner_relay_price, main._spinner_relay_time, main._spinner_vmc_feature_level)
				.stream().map(s -> s.getValue()).toList()));
		assertEquals(List.of(true, false, true, false, false), fx(() -> List.of(main._checkbox_force_vend,
				main._checkbox_cashless1_show_credit, main._checkbox_cashless2_show_credit, main._checkbox_single_vend,
				main._checkbox_bluetooth_enable).stream().map(c -> c.getChecked()).toList()));
		assertEquals(List.of(2, -1, -1, -1), fx(() -> List.of(main._combo_hopper_working_mode, main._combo_button_id,
				main._combo_product_type, main._combo_token_product_id).stream().map(c -> c.getSelectedIndex()).toList()));
		assertArrayEquals(new byte[] { 1, 0, 0 }, main._product_type);
		// Only the first three token ids get a price and quantity, and the other thirteen are
		// zeroed.
		assertArrayEquals(new int[] { 250, 500, 1000, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, main._token_prices);
		assertArrayEquals(new int[] { 1, 2, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, main._token_quantity);
	}

	@Test
	@Order(2)
	void aTokenIdShowsAndStoresItsPriceAndQuantity() throws Exception {
		// Index 1 is token id 2, which shows 500 and 2 from the factory-default arrays.
		run(() -> main._combo_token_product_id.view.getSelectionModel().select(1));
		assertEquals(List.of(500, 2), fx(() -> List.of(main._spinner_token_prices.getValue(), main._spinner_token_quantity.getValue())));
		run(() -> {
			main._spinner_token_prices.view.getValueFactory().setValue(777);
			main._spinner_token_quantity.view.getValueFactory().setValue(3);
			main._combo_token_product_id.view.getSelectionModel().select(2);
		});
		assertEquals(List.of(1000, 5), fx(() -> List.of(main._spinner_token_prices.getValue(), main._spinner_token_quantity.getValue())));
		// The edits made while index 1 was selected stay in slot 1 after the selection moves to
		// index 2.
		assertEquals(List.of(777, 3), List.of(main._token_prices[1], main._token_quantity[1]));
	}

	@Test
	@Order(3)
	void aButtonShowsAndStoresItsProductType() throws Exception {
		run(() -> main._combo_button_id.view.getSelectionModel().select(0));
		// Button #1 shows type 1, from _product_type[0] as factory default left it.
		assertEquals(1, fx(() -> main._combo_product_type.getSelectedIndex()));
		run(() -> {
			main._combo_button_id.view.getSelectionModel().select(2);
			main._combo_product_type.view.getSelectionModel().select(4);
		});
		// Only slot 2 (Button #3) changed, and slot 1 keeps 0.
		assertArrayEquals(new byte[] { 1, 0, 4 }, main._product_type);
	}

	@Test
	@Order(4)
	void withNoSelectionTheSpinnersGoBackToZeroAndNothingIsStored() throws Exception {
		// The clones are taken on the JavaFX thread to compare against after the edits.
		int[] prices = fx(() -> main._token_prices.clone());
		byte[] types = fx(() -> main._product_type.clone());
		run(() -> {
			// Selecting 0 first makes the clear a real change from a valid index, so the change
			// event fires with index -1.
			main._combo_token_product_id.view.getSelectionModel().select(0);
			main._combo_token_product_id.view.getSelectionModel().clearSelection();
		});
		assertEquals(List.of(0, 0), fx(() -> List.of(main._spinner_token_prices.getValue(), main._spinner_token_quantity.getValue())));
		run(() -> {
			main._spinner_token_prices.view.getValueFactory().setValue(55);
			main._combo_button_id.view.getSelectionModel().clearSelection();
			main._combo_product_type.view.getSelectionModel().select(2);
		});
		// With no token selected, a spinner change is pushed back to 0 and not stored.
		assertEquals(0, fx(() -> main._spinner_token_prices.getValue()));
		assertArrayEquals(prices, main._token_prices);
		assertArrayEquals(types, main._product_type);
	}
}
