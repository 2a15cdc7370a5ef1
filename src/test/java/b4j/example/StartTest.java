/*
 * Checks the form straight after start, before any connection. It looks at the combo contents, the
 * locked settings and buttons, and the scene size.
 */
package b4j.example;

import static b4j.example.Harness.fx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

@Order(1)
class StartTest {
	@Test
	void startShowsTheFormWithFilledCombosAndLockedSettings() throws Exception {
		Harness.start();
		assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16),
				fx(() -> main._combo_token_product_id.view.getItems().stream().map(i -> ((Number) i).intValue()).toList()));
		assertEquals(List.of("Button #1", "Button #2", "Button #3"), fx(() -> List.copyOf(main._combo_button_id.view.getItems())));
		assertEquals(3, fx(() -> main._combo_hopper_working_mode.view.getItems().size()));
		assertEquals(5, fx(() -> main._combo_product_type.view.getItems().size()));
		assertTrue(fx(() -> main._panel_settings.view.isDisabled() && main._button_read_config.view.isDisabled()
				&& main._button_write_config.view.isDisabled() && main._button_factory_default.view.isDisabled()));
		// The scene size is the width and height the form was given when it was built.
		assertEquals(1000.0, fx(() -> main._panel_main.view.getScene().getWidth()));
		assertEquals(410.0, fx(() -> main._panel_main.view.getScene().getHeight()));
	}
}
