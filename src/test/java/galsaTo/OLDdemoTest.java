/*
 * Drives the demo panel through its widgets and checks, through a separate device reading the
 * board file back, that each action reaches the board and that the panel shows what the board
 * reports. start writes the board line before building the panel, so the panel connects to that
 * state. click handles the event on the Swing thread, but board effects arrive later, so every
 * check polls with await.
 */
package galsaTo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static usb.ivi.Board.await;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import usb.ivi.Board;
import usb.ivi.USB_ivi_device;

/**
 * Drives the panel as a user does. Each test starts its own panel and clicks pins that no other
 * test touches, since the board is shared by the whole test class.
 */
class OLDdemoTest {
  private OLDdemo demo;

  /** The panel's parts in the order initComponents adds them. */
  private static final int AD = 0, FREQ = 1, SLIDERS = 2, LEDS = 4, PORT_B = 5, PORT_D = 6, PORT_EC = 7;

  /**
   * Looks up a widget by panel part, then by position inside it, so reordering initComponents
   * changes what every test clicks.
   */
  private Component widget(int panel, int index) {
    return ((Container) demo.getComponent(panel)).getComponent(index);
  }

  private static void click(Component c) throws Exception {
    SwingUtilities.invokeAndWait(() -> c.dispatchEvent(
        new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false)));
  }

  /**
   * The returned device is separate from the panel's and is used only to read back the board.
   */
  private USB_ivi_device start(String board) throws Exception {
    Board.write(board);
    demo = new OLDdemo();
    return Board.device();
  }

  @Test
  void startSetsDirectionsAndDuties() throws Exception {
    Board.write("0 0 0 0 0 0 0");
    USB_ivi_device board = Board.device();
    // Directions and a duty are made nonzero first, so the await below passes only if building the
    // panel writes directions 0 and duties 127.
    board.getPortB().setPortPinDirections((byte) 0xFF);
    board.getPortEC().setPortPinDirections((byte) 0x0F);
    board.getPWM().setCCPR1L_REG((byte) 10);
    demo = new OLDdemo();
    await("directions 0, duties 127", () -> board.getPortB().getPortPinDirections() == 0
        && board.getPortD().getPortPinDirections() == 0 && board.getPortEC().getPortPinDirections() == 0
        && board.getPWM().getCCPR1L_REG() == 127 && board.getPWM().getCCPR2L_REG() == 127);
    assertNotNull(OLDdemo.UIT);
    assertEquals(OLDdemo.UIT, ((JLabel) widget(LEDS, 0)).getIcon());
  }

  @Test
  void clickTogglesOutputPins() throws Exception {
    USB_ivi_device board = start("0 0 0 0 0 0 0");
    // LED 7 is B0; in port D's row the value box of pin n sits at 8 - n, in port EC's at 10 + n.
    click(widget(LEDS, 7)); // B0
    click(widget(PORT_D, 8 - 3)); // D3
    click(widget(PORT_EC, 10 + 4)); // EC4
    await("B0, D3 and EC4 set", () -> board.getPortB().getPinValue(0)
        && board.getPortD().getPinValue(3) && board.getPortEC().getPinValue(4));
    assertNotNull(OLDdemo.AAN);
    assertEquals(OLDdemo.AAN, ((JLabel) widget(LEDS, 7)).getIcon());
    // The LED click must also tick B0's checkbox, so both widgets follow one pin.
    assertTrue(((JCheckBox) widget(PORT_B, 8)).isSelected());
    click(widget(PORT_B, 8)); // B0 again, through its checkbox
    await("B0 cleared", () -> !board.getPortB().getPinValue(0));
    assertEquals(OLDdemo.UIT, ((JLabel) widget(LEDS, 7)).getIcon());
  }

  @Test
  void clickTogglesDirection() throws Exception {
    USB_ivi_device board = start("0 0 0 0 0 0 0");
    JCheckBox dir22 = (JCheckBox) widget(PORT_EC, 1 + 2);
    click(dir22);
    await("EC2 input", () -> board.getPortEC().getPinDirection(2));
    assertTrue(dir22.isSelected());
  }

  @Test
  void frequencyButtonSetsTheBoardAndIsSelected() throws Exception {
    USB_ivi_device board = start("0 0 0 0 0 0 0");
    click(widget(FREQ, 3)); // 78.13 kHz
    await("PR2 0x3F, T2CON 4", () -> board.getPWM().getPR2_REG() == 0x3F && board.getPWM().getT2CONN_REG() == 4);
    // Toggling B6 forces a redraw, after which only button 3 may still be selected.
    click(widget(PORT_B, 8 - 6)); // a redraw
    for (int i = 0; i < 6; i++)
      assertEquals(i == 3, ((JRadioButton) widget(FREQ, i)).isSelected(), "button " + i);
  }

  @Test
  void slidersSetTheDuties() throws Exception {
    USB_ivi_device board = start("0 0 0 0 0 0 0");
    // 80 and 20 should become 204 and 51, which are 80 % and 20 % of 255; 204 exceeds a signed
    // byte, hence the (byte) cast below.
    SwingUtilities.invokeAndWait(() -> {
      ((JSlider) widget(SLIDERS, 0)).setValue(80);
      ((JSlider) widget(SLIDERS, 1)).setValue(20);
    });
    await("CCPR1L 204, CCPR2L 51", () -> board.getPWM().getCCPR1L_REG() == (byte) 204
        && board.getPWM().getCCPR2L_REG() == 51);
  }

  @Test
  void panelShowsWhatTheBoardReports() throws Exception {
    // AD0 is 104, AD1 is 100 and port D is 32, so D5 is high; 104 / 52 gives 2.00V and 100 / 52
    // gives 1.92V.
    start("104 100 0 0 0 32 0");
    JCheckBox io15 = (JCheckBox) widget(PORT_D, 8 - 5);
    click(widget(PORT_D, 17 - 5)); // dir15: D5 becomes an input, high outside
    await("D5 high, 2.00V and 1.92V", () -> io15.isSelected()
        && ((JLabel) widget(AD, 0)).getText().equals("2.00V") && ((JLabel) widget(AD, 1)).getText().equals("1.92V"));
  }
}
