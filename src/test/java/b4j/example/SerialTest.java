/*
 * Tests searching for ports and connecting. A second socat pty pair at /dev/ttyUSB8 sits beside
 * Harness.PORT, and test 2 ends that pair so its port cannot be opened. The tests run in @Order
 * sequence and share the port combo's items and selection.
 */
package b4j.example;

import static b4j.example.Harness.fx;
import static b4j.example.Harness.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

@Order(2)
class SerialTest {
	/**
	 * The second pair's socat process, kept so test 2 can end it.
	 */
	private static Process removed;

	@BeforeAll
	static void startWithASecondPort() throws Exception {
		// Start only, with no connect, so the buttons are still disabled.
		Harness.start();
		removed = Harness.socat("/dev/ttyUSB8", "/tmp/device8");
	}

	@Test
	@Order(1)
	void searchListsThePortsAndPreselectsTheLast() throws Exception {
		run(() -> main._button_search_port.view.fire());
		// containsAll lets other ports on the machine appear in the list too.
		assertTrue(fx(() -> main._combo_serial_port.view.getItems().containsAll(List.of("/dev/ttyUSB8", Harness.PORT))));
		// The preselected index is the last one, size - 1.
		assertEquals(fx(() -> main._combo_serial_port.view.getItems().size() - 1),
				fx(() -> main._combo_serial_port.view.getSelectionModel().getSelectedIndex()));
	}

	@Test
	@Order(2)
	void aPortThatCannotOpenShowsAnErrorAndKeepsTheButtonsDisabled() throws Exception {
		removed.destroy();
		// Waiting for the exit makes sure the pair is gone before connecting. The combo still
		// lists the port because no new search is made.
		removed.waitFor();
		run(() -> main._combo_serial_port.view.getSelectionModel().select("/dev/ttyUSB8"));
		run(() -> main._button_connect.view.fire());
		assertEquals("Could not connect to the serial port", Harness.awaitMessages(5));
		assertTrue(fx(() -> main._button_read_config.view.isDisabled() && main._button_write_config.view.isDisabled()
				&& main._button_factory_default.view.isDisabled()));
	}

	@Test
	@Order(3)
	void connectOpensThePortAndEnablesTheButtons() throws Exception {
		run(() -> main._combo_serial_port.view.getSelectionModel().select(Harness.PORT));
		run(() -> main._button_connect.view.fire());
		assertFalse(fx(() -> main._button_read_config.view.isDisabled() || main._button_write_config.view.isDisabled()
				|| main._button_factory_default.view.isDisabled()));
		// messages() joins nothing into "" when no dialog is showing.
		assertEquals("", Harness.messages());
	}
}
