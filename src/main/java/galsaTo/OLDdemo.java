/*
 * Builds a Swing window that mirrors and drives a USB_ivi_device. The window has eight LED icons,
 * three rows of eight pin checkboxes for ports B, D and EC, a direction checkbox for each of those
 * pins, four analog readouts, six PWM frequency choices and two duty-cycle sliders. The panel
 * registers itself as an Observer of the device, and update redraws the LEDs, pin boxes, readouts
 * and frequency buttons from the device each time it is notified. User input goes the other way:
 * Listener toggles pin values, pin directions or the PWM frequency, and SliderListener writes the
 * two duty-cycle registers. The constructor must build the widgets before creating the device, and
 * must create the device before moving the sliders, because the slider listener writes to the
 * device.
 */
package galsaTo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Observable;
import java.util.Observer;

import javax.imageio.ImageIO;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import usb.ivi.USB_ivi_device;

/**
 * A JPanel with absolute layout that is both the window's content and the device's observer. Every
 * widget is a field so that update and the listeners can find it by object identity.
 */
public class OLDdemo extends JPanel implements Observer {
  private static final long serialVersionUID = 345235425432354L;
  /**
   * The device every widget reads from or writes to. It is assigned only after initComponents, so
   * all widgets exist before any device access happens.
   */
  private USB_ivi_device dev;
  /**
   * LED icons for port B bits 0 to 7. update switches ledN with pin N of port B, and a click on
   * ledN toggles that pin.
   */
  private Led led0;
  private Led led1;
  private Led led2;
  private Led led3;
  private Led led4;
  private Led led5;
  private Led led6;
  private Led led7;
  /**
   * Value checkboxes. In the name, a first digit of 0 means port B, 1 means port D and 2 means
   * port EC, and the second digit is the pin number; update and mouseClicked pair them this way.
   */
  private DIR io00;
  private DIR io01;
  private DIR io02;
  private DIR io03;
  private DIR io04;
  private DIR io05;
  private DIR io06;
  private DIR io07;
  private DIR io10;
  private DIR io11;
  private DIR io12;
  private DIR io13;
  private DIR io14;
  private DIR io15;
  private DIR io16;
  private DIR io17;
  private DIR io20;
  private DIR io21;
  private DIR io22;
  private DIR io23;
  private DIR io24;
  private DIR io25;
  private DIR io26;
  private DIR io27;
  /**
   * Direction checkboxes, using the same digit scheme. Only mouseClicked changes them, from the
   * direction read back after a toggle; update leaves them alone.
   */
  private DIR dir00;
  private DIR dir01;
  private DIR dir02;
  private DIR dir03;
  private DIR dir04;
  private DIR dir05;
  private DIR dir06;
  private DIR dir07;
  private DIR dir10;
  private DIR dir11;
  private DIR dir12;
  private DIR dir13;
  private DIR dir14;
  private DIR dir15;
  private DIR dir16;
  private DIR dir17;
  private DIR dir20;
  private DIR dir21;
  private DIR dir22;
  private DIR dir23;
  private DIR dir24;
  private DIR dir25;
  private DIR dir26;
  private DIR dir27;
  /**
   * Analog readout labels, rewritten by update from getAD0 to getAD3.
   */
  private JLabel ad0;
  private JLabel ad1;
  private JLabel ad2;
  private JLabel ad3;
  /**
   * PWM frequency choices. The numbers in their captions are the doubles that mouseClicked sets
   * and that update compares against.
   */
  private JRadioButton freq0;
  private JRadioButton freq1;
  private JRadioButton freq2;
  private JRadioButton freq3;
  private JRadioButton freq4;
  private JRadioButton freq5;
  /**
   * Duty-cycle sliders: through SliderListener, the left one writes CCPR1L and the right one
   * writes CCPR2L.
   */
  private JSlider leftDC;
  private JSlider rightDC;
  /**
   * Both icons are loaded once, when the class loads, from paths relative to this class's package.
   * Either may be null if loading failed, and a Led then shows no icon.
   */
  final static ImageIcon AAN = createImageIcon("pictures/led.aan.gif");
  final static ImageIcon UIT = createImageIcon("pictures/led.uit.gif");

  /**
   * Builds and shows the window, then connects the device. update needs the widgets, and the
   * slider setValue calls fire SliderListener, which writes to dev, so dev must exist by then.
   */
  public OLDdemo() {
    JFrame frame = new JFrame();
    frame.setSize(750, 450);
    // The same dark green (0, 100, 0) is set on every sub-panel so the sub-panels blend with this
    // one.
    this.setBackground(new Color(0, 100, 0));
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.add(this, BorderLayout.CENTER);
    // initComponents installs a null layout with explicit bounds; this must happen before
    // setVisible triggers the first layout pass.
    initComponents();
    frame.setVisible(true);

    this.dev = new USB_ivi_device();
    // Each port's directions are written as one byte with every bit zero, so all 24 pins start
    // with the same direction, and every direction box also starts unchecked.
    dev.getPortB().setPortPinDirections((byte) 0);
    dev.getPortD().setPortPinDirections((byte) 0);
    dev.getPortEC().setPortPinDirections((byte) 0);

    // After this call, notifications from dev run update on this panel.
    dev.addObserver(this);

    // These calls fire a change only because the sliders were built at 100. Had they started at
    // 50, no change event would fire and no duty register would be written here.
    leftDC.setValue(50);
    rightDC.setValue(50);
  }

  /**
   * Redraws the display from dev and ignores both arguments. It reads each pin of ports B, D and
   * EC and calls aan or uit on the matching widgets, rewrites the four analog labels, and selects
   * the frequency button whose value equals the device's current frequency.
   */
  public void update(Observable o, Object arg) {
    // Each port B pin drives both an LED and a checkbox, so after an update the two always show
    // the same bit.
    if (dev.getPortB().getPinValue(0)) {
      led0.aan();
      io00.aan();
    }
    else {
      led0.uit();
      io00.uit();
    }
    if (dev.getPortB().getPinValue(1)) {
      led1.aan();
      io01.aan();
    }
    else {
      led1.uit();
      io01.uit();
    }
    if (dev.getPortB().getPinValue(2)) {
      led2.aan();
      io02.aan();
    }
    else {
      led2.uit();
      io02.uit();
    }
    if (dev.getPortB().getPinValue(3)) {
      led3.aan();
      io03.aan();
    }
    else {
      led3.uit();
      io03.uit();
    }
    if (dev.getPortB().getPinValue(4)) {
      led4.aan();
      io04.aan();
    }
    else {
      led4.uit();
      io04.uit();
    }
    if (dev.getPortB().getPinValue(5)) {
      led5.aan();
      io05.aan();
    }
    else {
      led5.uit();
      io05.uit();
    }
    if (dev.getPortB().getPinValue(6)) {
      led6.aan();
      io06.aan();
    }
    else {
      led6.uit();
      io06.uit();
    }
    if (dev.getPortB().getPinValue(7)) {
      led7.aan();
      io07.aan();
    }
    else {
      led7.uit();
      io07.uit();
    }

    // Port D has no LEDs; only its checkboxes follow the pins.
    if (dev.getPortD().getPinValue(0)) {
      io10.aan();
    }
    else {
      io10.uit();
    }
    if (dev.getPortD().getPinValue(1)) {
      io11.aan();
    }
    else {
      io11.uit();
    }
    if (dev.getPortD().getPinValue(2)) {
      io12.aan();
    }
    else {
      io12.uit();
    }
    if (dev.getPortD().getPinValue(3)) {
      io13.aan();
    }
    else {
      io13.uit();
    }
    if (dev.getPortD().getPinValue(4)) {
      io14.aan();
    }
    else {
      io14.uit();
    }
    if (dev.getPortD().getPinValue(5)) {
      io15.aan();
    }
    else {
      io15.uit();
    }
    if (dev.getPortD().getPinValue(6)) {
      io16.aan();
    }
    else {
      io16.uit();
    }
    if (dev.getPortD().getPinValue(7)) {
      io17.aan();
    }
    else {
      io17.uit();
    }

    // Port EC works the same way: checkbox io2N follows pin N.
    if (dev.getPortEC().getPinValue(0)) {
      io20.aan();
    }
    else {
      io20.uit();
    }
    if (dev.getPortEC().getPinValue(1)) {
      io21.aan();
    }
    else {
      io21.uit();
    }
    if (dev.getPortEC().getPinValue(2)) {
      io22.aan();
    }
    else {
      io22.uit();
    }
    if (dev.getPortEC().getPinValue(3)) {
      io23.aan();
    }
    else {
      io23.uit();
    }
    if (dev.getPortEC().getPinValue(4)) {
      io24.aan();
    }
    else {
      io24.uit();
    }
    if (dev.getPortEC().getPinValue(5)) {
      io25.aan();
    }
    else {
      io25.uit();
    }
    if (dev.getPortEC().getPinValue(6)) {
      io26.aan();
    }
    else {
      io26.uit();
    }
    if (dev.getPortEC().getPinValue(7)) {
      io27.aan();
    }
    else {
      io27.uit();
    }

    // Only the first four characters of the value's decimal text are shown, padded with zeros, so
    // 2.0 shows as 2.00V.
    try {
      // If any exception occurs, the label keeps its previous text. Worked cut: 12.345 becomes
      // "12.345000", then "12.3V", so readings of ten or more lose a decimal place.
      ad0.setText((dev.getAD0().getValue() + "000").substring(0, 4) + "V");
    }
    catch (Exception e) {
    }
    try {
      ad1.setText((dev.getAD1().getValue() + "000").substring(0, 4) + "V");
    }
    catch (Exception e) {
    }
    try {
      ad2.setText((dev.getAD2().getValue() + "000").substring(0, 4) + "V");
    }
    catch (Exception e) {
    }
    try {
      ad3.setText((dev.getAD3().getValue() + "000").substring(0, 4) + "V");
    }
    catch (Exception e) {
    }

    // This is an exact double comparison. A button matches only when getPWMFrequency returns the
    // very same double as the literal here, which is the same literal mouseClicked passes to
    // setPWMFrequency.
    if (dev.getPWM().getPWMFrequency() == 1.22) {
      freq0.setSelected(true);
    }
    else {
      freq0.setSelected(false);
    }
    if (dev.getPWM().getPWMFrequency() == 4.88) {
      freq1.setSelected(true);
    }
    else {
      freq1.setSelected(false);
    }
    if (dev.getPWM().getPWMFrequency() == 19.53) {
      freq2.setSelected(true);
    }
    else {
      freq2.setSelected(false);
    }
    if (dev.getPWM().getPWMFrequency() == 78.13) {
      freq3.setSelected(true);
    }
    else {
      freq3.setSelected(false);
    }
    if (dev.getPWM().getPWMFrequency() == 156.25) {
      freq4.setSelected(true);
    }
    else {
      freq4.setSelected(false);
    }
    if (dev.getPWM().getPWMFrequency() == 208.34) {
      freq5.setSelected(true);
    }
    else {
      freq5.setSelected(false);
    }
  }

  /**
   * Creates every widget, attaches one shared Listener to the LEDs, pin boxes and frequency
   * buttons, groups the widgets into sub-panels, and places those sub-panels by absolute bounds.
   * It never touches dev, so it can run before the device exists.
   */
  public void initComponents() {
    this.led0 = new Led();
    this.led1 = new Led();
    this.led2 = new Led();
    this.led3 = new Led();
    this.led4 = new Led();
    this.led5 = new Led();
    this.led6 = new Led();
    this.led7 = new Led();
    this.io00 = new DIR();
    this.io01 = new DIR();
    this.io02 = new DIR();
    this.io03 = new DIR();
    this.io04 = new DIR();
    this.io05 = new DIR();
    this.io06 = new DIR();
    this.io07 = new DIR();
    this.io10 = new DIR();
    this.io11 = new DIR();
    this.io12 = new DIR();
    this.io13 = new DIR();
    this.io14 = new DIR();
    this.io15 = new DIR();
    this.io16 = new DIR();
    this.io17 = new DIR();
    this.io20 = new DIR();
    this.io21 = new DIR();
    this.io22 = new DIR();
    this.io23 = new DIR();
    this.io24 = new DIR();
    this.io25 = new DIR();
    this.io26 = new DIR();
    this.io27 = new DIR();
    this.dir00 = new DIR();
    this.dir01 = new DIR();
    this.dir02 = new DIR();
    this.dir03 = new DIR();
    this.dir04 = new DIR();
    this.dir05 = new DIR();
    this.dir06 = new DIR();
    this.dir07 = new DIR();
    this.dir10 = new DIR();
    this.dir11 = new DIR();
    this.dir12 = new DIR();
    this.dir13 = new DIR();
    this.dir14 = new DIR();
    this.dir15 = new DIR();
    this.dir16 = new DIR();
    this.dir17 = new DIR();
    this.dir20 = new DIR();
    this.dir21 = new DIR();
    this.dir22 = new DIR();
    this.dir23 = new DIR();
    this.dir24 = new DIR();
    this.dir25 = new DIR();
    this.dir26 = new DIR();
    this.dir27 = new DIR();

    // A single Listener serves all clickable widgets and tells them apart by comparing the event
    // source with the fields.
    Listener l = new Listener();
    this.led0.addMouseListener(l);
    this.led1.addMouseListener(l);
    this.led2.addMouseListener(l);
    this.led3.addMouseListener(l);
    this.led4.addMouseListener(l);
    this.led5.addMouseListener(l);
    this.led6.addMouseListener(l);
    this.led7.addMouseListener(l);
    this.io00.addMouseListener(l);
    this.io01.addMouseListener(l);
    this.io02.addMouseListener(l);
    this.io03.addMouseListener(l);
    this.io04.addMouseListener(l);
    this.io05.addMouseListener(l);
    this.io06.addMouseListener(l);
    this.io07.addMouseListener(l);
    this.dir00.addMouseListener(l);
    this.dir01.addMouseListener(l);
    this.dir02.addMouseListener(l);
    this.dir03.addMouseListener(l);
    this.dir04.addMouseListener(l);
    this.dir05.addMouseListener(l);
    this.dir06.addMouseListener(l);
    this.dir07.addMouseListener(l);
    this.io10.addMouseListener(l);
    this.io11.addMouseListener(l);
    this.io12.addMouseListener(l);
    this.io13.addMouseListener(l);
    this.io14.addMouseListener(l);
    this.io15.addMouseListener(l);
    this.io16.addMouseListener(l);
    this.io17.addMouseListener(l);
    this.dir10.addMouseListener(l);
    this.dir11.addMouseListener(l);
    this.dir12.addMouseListener(l);
    this.dir13.addMouseListener(l);
    this.dir14.addMouseListener(l);
    this.dir15.addMouseListener(l);
    this.dir16.addMouseListener(l);
    this.dir17.addMouseListener(l);
    this.io20.addMouseListener(l);
    this.io21.addMouseListener(l);
    this.io22.addMouseListener(l);
    this.io23.addMouseListener(l);
    this.io24.addMouseListener(l);
    this.io25.addMouseListener(l);
    this.io26.addMouseListener(l);
    this.io27.addMouseListener(l);
    this.dir20.addMouseListener(l);
    this.dir21.addMouseListener(l);
    this.dir22.addMouseListener(l);
    this.dir23.addMouseListener(l);
    this.dir24.addMouseListener(l);
    this.dir25.addMouseListener(l);
    this.dir26.addMouseListener(l);
    this.dir27.addMouseListener(l);

    // Eight rows in one column, filled from led7 down to led0, so bit 7 is on top.
    JPanel leds = new JPanel(new GridLayout(8, 1));
    leds.setBackground(new Color(0, 100, 0));
    leds.add(this.led7);
    leds.add(this.led6);
    leds.add(this.led5);
    leds.add(this.led4);
    leds.add(this.led3);
    leds.add(this.led2);
    leds.add(this.led1);
    leds.add(this.led0);

    // Row one holds the label B, then io07 down to io00; row two holds the label dir, then dir07
    // down to dir00. That is 18 cells with the highest bit at the left.
    JPanel portB = new JPanel(new GridLayout(2, 9));
    portB.setBackground(new Color(0, 100, 0));
    // tmp is reused for each caption. Each new JLabel is a separate component, so reassigning tmp
    // leaves labels already added unchanged.
    JLabel tmp = new JLabel("B");
    tmp.setForeground(Color.WHITE);
    portB.add(tmp);
    portB.add(this.io07);
    portB.add(this.io06);
    portB.add(this.io05);
    portB.add(this.io04);
    portB.add(this.io03);
    portB.add(this.io02);
    portB.add(this.io01);
    portB.add(this.io00);
    tmp = new JLabel("dir");
    tmp.setForeground(Color.WHITE);
    portB.add(tmp);
    portB.add(this.dir07);
    portB.add(this.dir06);
    portB.add(this.dir05);
    portB.add(this.dir04);
    portB.add(this.dir03);
    portB.add(this.dir02);
    portB.add(this.dir01);
    portB.add(this.dir00);

    // With two rows fixed, GridLayout derives the column count from the 18 children: (18 + 2 - 1)
    // / 2 = 9. So the 8 passed here does not limit the grid, and the panel lays out like portB.
    JPanel portD = new JPanel(new GridLayout(2, 8));
    portD.setBackground(new Color(0, 100, 0));
    tmp = new JLabel("D");
    tmp.setForeground(Color.WHITE);
    portD.add(tmp);
    portD.add(this.io17);
    portD.add(this.io16);
    portD.add(this.io15);
    portD.add(this.io14);
    portD.add(this.io13);
    portD.add(this.io12);
    portD.add(this.io11);
    portD.add(this.io10);
    tmp = new JLabel("dir");
    tmp.setForeground(Color.WHITE);
    portD.add(tmp);
    portD.add(this.dir17);
    portD.add(this.dir16);
    portD.add(this.dir15);
    portD.add(this.dir14);
    portD.add(this.dir13);
    portD.add(this.dir12);
    portD.add(this.dir11);
    portD.add(this.dir10);

    // Unlike B and D, the direction row comes first here, and the bits run from 0 at the left to 7
    // at the right.
    JPanel portEC = new JPanel(new GridLayout(2, 8));
    portEC.setBackground(new Color(0, 100, 0));
    tmp = new JLabel("dir");
    tmp.setForeground(Color.WHITE);
    portEC.add(tmp);
    portEC.add(this.dir20);
    portEC.add(this.dir21);
    portEC.add(this.dir22);
    portEC.add(this.dir23);
    portEC.add(this.dir24);
    portEC.add(this.dir25);
    portEC.add(this.dir26);
    portEC.add(this.dir27);
    tmp = new JLabel("EC");
    tmp.setForeground(Color.WHITE);
    portEC.add(tmp);
    portEC.add(this.io20);
    portEC.add(this.io21);
    portEC.add(this.io22);
    portEC.add(this.io23);
    portEC.add(this.io24);
    portEC.add(this.io25);
    portEC.add(this.io26);
    portEC.add(this.io27);

    // Each label shows its own name until the first update replaces it.
    this.ad0 = new JLabel("ad0");
    this.ad0.setForeground(Color.WHITE);
    this.ad1 = new JLabel("ad1");
    this.ad1.setForeground(Color.WHITE);
    this.ad2 = new JLabel("ad2");
    this.ad2.setForeground(Color.WHITE);
    this.ad3 = new JLabel("ad3");
    this.ad3.setForeground(Color.WHITE);

    // The shared mouse Listener, not an ActionListener, applies each choice, so the frequency is
    // sent on a mouse click on the button.
    this.freq0 = new JRadioButton("1.22 kHz");
    this.freq0.addMouseListener(l);
    this.freq1 = new JRadioButton("4.88 kHz");
    this.freq1.addMouseListener(l);
    this.freq2 = new JRadioButton("19.53 kHz");
    this.freq2.addMouseListener(l);
    this.freq3 = new JRadioButton("78.13 kHz");
    this.freq3.addMouseListener(l);
    this.freq4 = new JRadioButton("156.25 kHz");
    this.freq4.addMouseListener(l);
    this.freq5 = new JRadioButton("208.34 kHz");
    this.freq5.addMouseListener(l);
    // Grouping makes selecting one button deselect the others, whether the selection comes from a
    // click or from setSelected(true) in update.
    ButtonGroup freqGroup = new ButtonGroup();
    freqGroup.add(this.freq0);
    freqGroup.add(this.freq1);
    freqGroup.add(this.freq2);
    freqGroup.add(this.freq3);
    freqGroup.add(this.freq4);
    freqGroup.add(this.freq5);

    // Six rows for four labels: the column count is (4 + 6 - 1) / 6 = 1, which leaves two empty
    // rows adding height below ad3.
    JPanel adPanel = new JPanel(new GridLayout(6, 1));
    adPanel.setBackground(new Color(0, 100, 0));
    adPanel.add(this.ad0);
    adPanel.add(this.ad1);
    adPanel.add(this.ad2);
    adPanel.add(this.ad3);
    // Panels added before setLayout(null) still keep these bounds, because no layout pass runs
    // until the window is shown, and by then the layout is null.
    this.add(adPanel);
    adPanel.setBounds(0, 200, 150, adPanel.getPreferredSize().height);

    // Two rows of three hold the six frequency buttons in order.
    JPanel PWMPanel = new JPanel(new GridLayout(2, 3));
    PWMPanel.setBackground(new Color(0, 100, 0));
    PWMPanel.add(this.freq0);
    PWMPanel.add(this.freq1);
    PWMPanel.add(this.freq2);
    PWMPanel.add(this.freq3);
    PWMPanel.add(this.freq4);
    PWMPanel.add(this.freq5);
    this.add(PWMPanel);
    PWMPanel.setBounds(450, 0, PWMPanel.getPreferredSize().width, PWMPanel.getPreferredSize().height);

    // One SliderListener serves both sliders and tells them apart by source.
    SliderListener sl = new SliderListener();
    // A range of 0 to 100 and a start value of 100. Snapping to the minor spacing of 1 keeps
    // values whole.
    this.leftDC = new JSlider(JSlider.VERTICAL, 0, 100, 100);
    // With major ticks every 10, setPaintLabels draws the labels 0, 10, up to 100 beside each
    // track.
    this.leftDC.setMinorTickSpacing(1);
    this.leftDC.setMajorTickSpacing(10);
    this.leftDC.setPaintTicks(true);
    this.leftDC.setSnapToTicks(true);
    this.leftDC.setPaintTrack(true);
    this.leftDC.setPaintLabels(true);
    this.leftDC.addChangeListener(sl);
    this.rightDC = new JSlider(JSlider.VERTICAL, 0, 100, 100);
    this.rightDC.setMinorTickSpacing(1);
    this.rightDC.setMajorTickSpacing(10);
    this.rightDC.setPaintTicks(true);
    this.rightDC.setSnapToTicks(true);
    this.rightDC.setPaintTrack(true);
    this.rightDC.setPaintLabels(true);
    this.rightDC.addChangeListener(sl);

    // Two sliders in a 1-by-3 grid: the column count comes out as (2 + 1 - 1) / 1 = 2.
    JPanel DCPanel = new JPanel(new GridLayout(1, 3));
    DCPanel.setBackground(new Color(0, 100, 0));
    DCPanel.add(this.leftDC);
    DCPanel.add(this.rightDC);
    this.add(DCPanel);
    // The extra 150 pixels make the sliders' tracks taller than their preferred height.
    DCPanel.setBounds(450, 50, DCPanel.getPreferredSize().width, DCPanel.getPreferredSize().height + 150);

    // A black box with a white caption, placed at fixed bounds.
    JPanel pic = new JPanel();
    pic.setForeground(Color.white);
    pic.setBackground(Color.black);
    tmp = new JLabel("usb ivi device");
    tmp.setForeground(Color.white);
    pic.add(tmp);
    this.add(pic);
    pic.setBounds(75, 57, 300, 100);

    // From here on, every child is placed only by its bounds. The panels added earlier under the
    // default FlowLayout never got a layout pass before this.
    this.setLayout(null);
    this.add(leds);
    leds.setBounds(0, 0, leds.preferredSize().width, leds.preferredSize().height);
    this.add(portB);
    // portB starts 15 pixels right of the LED column, and portD starts 10 pixels right of portB
    // (25 minus 15); all three sit on the top edge.
    portB.setBounds(leds.preferredSize().width + 15, 0, portB.preferredSize().width, portB.preferredSize().height);
    this.add(portD);
    portD.setBounds(leds.preferredSize().width + portB.preferredSize().width + 25, 0, portD.preferredSize().width, portD.preferredSize().height);
    this.add(portEC);
    // portEC sits at y 200, to the right of adPanel's preferred width, and takes its size from
    // portD's preferred size rather than its own.
    portEC.setBounds(adPanel.preferredSize().width + 150, 200, portD.preferredSize().width, portD.preferredSize().height);
  }

  /**
   * Loads an image from the classpath relative to this class's package, since the name has no
   * leading slash, and wraps it in an icon. A missing resource makes getResource return null and
   * ImageIO.read throw. That exception, or any read error, is caught, a message is printed and
   * null is returned.
   */
  public static ImageIcon createImageIcon(String imageName) {
    try {
      return new ImageIcon(ImageIO.read(OLDdemo.class.getResource(imageName)));
    }
    catch (Exception e) {
      System.out.println("Failed to load image: " + imageName);
    }
    return null;
  }

  /**
   * A JLabel that shows one of the two shared icons and starts as uit. It reacts to clicks only
   * through the Listener added in initComponents.
   */
  public class Led extends JLabel {
    public Led() {
      this.uit();
    }

    public void aan() {
      this.setIcon(AAN);
    }

    public void uit() {
      this.setIcon(UIT);
    }
  }

  /**
   * A checkbox used both for pin values and for pin directions. setSelected produces no mouse
   * events, so update can call aan and uit without reaching Listener and writing back to the
   * device.
   */
  public class DIR extends JCheckBox {
    public DIR() {
      this.uit();
      // Matches the panels' dark green so the checkbox blends in.
      this.setBackground(new Color(0, 100, 0));
    }

    public void aan() {
      this.setSelected(true);
    }

    public void uit() {
      this.setSelected(false);
    }
  }

  /**
   * Turns slider movements into duty-register writes; each slider is matched by identity to the
   * register it controls.
   */
  public class SliderListener implements ChangeListener {
    public void stateChanged(ChangeEvent e) {
      // slider percentage is scaled to the 0..255 duty cycle register
      if (e.getSource() == leftDC) {
        JSlider source = (JSlider) e.getSource();
        // Skips events during a drag, so a drag writes only once, with the value where the knob is
        // released. For example, 30 gives 76.5, which is written as 76.
        if (!source.getValueIsAdjusting()) {
          int speed = source.getValue();
          // Example: 50 gives 127.5, which the cast truncates to 127, and 100 gives 255. Results
          // above 127 wrap to negative bytes but keep their low eight bits.
          dev.getPWM().setCCPR1L_REG((byte) (speed * 255 / 100.0));
        }
      }
      if (e.getSource() == rightDC) {
        JSlider source = (JSlider) e.getSource();
        if (!source.getValueIsAdjusting()) {
          int speed = source.getValue();
          // Same scaling for the right slider: 20 gives 51.0, which is written as 51.
          dev.getPWM().setCCPR2L_REG((byte) (speed * 255 / 100.0));
        }
      }
    }
  }

  /**
   * Handles clicks only; the other four mouse callbacks are empty. mouseClicked is a chain of
   * independent ifs, each comparing the source by identity, and since every field is a distinct
   * object only the branch for the clicked widget runs.
   */
  public class Listener implements MouseListener {
    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
      // An LED and its port B checkbox toggle the same pin. The value is read, inverted and
      // written back, then changed and notifyObservers are called on dev so update can redraw. A
      // checkbox also flips its own selection on click, and update then overwrites that with the
      // pin value read from the device.
      if (e.getSource() == led0 || e.getSource() == io00) {
        dev.getPortB().setPinValue(0, !dev.getPortB().getPinValue(0));
        dev.changed();
        dev.notifyObservers();
      }
      if (e.getSource() == led1 || e.getSource() == io01) {
        dev.getPortB().setPinValue(1, !dev.getPortB().getPinValue(1));
        dev.changed();
        dev.notifyObservers();
      }
      if (e.getSource() == led2 || e.getSource() == io02) {
        dev.getPortB().setPinValue(2, !dev.getPortB().getPinValue(2));
        dev.changed();
        dev.notifyObservers();
      }
      if (e.getSource() == led3 || e.getSource() == io03) {
        dev.getPortB().setPinValue(3, !dev.getPortB().getPinValue(3));
        dev.changed();
        dev.notifyObservers();
      }
      if (e.getSource() == led4 || e.getSource() == io04) {
        dev.getPortB().setPinValue(4, !dev.getPortB().getPinValue(4));
        dev.changed();
        dev.notifyObservers();
      }
      if (e.getSource() == led5 || e.getSource() == io05) {
        dev.getPortB().setPinValue(5, !dev.getPortB().getPinValue(5));
        dev.changed();
        dev.notifyObservers();
      }
      if (e.getSource() == led6 || e.getSource() == io06) {
        dev.getPortB().setPinValue(6, !dev.getPortB().getPinValue(6));
        dev.changed();
        dev.notifyObservers();
      }
      if (e.getSource() == led7 || e.getSource() == io07) {
        dev.getPortB().setPinValue(7, !dev.getPortB().getPinValue(7));
        dev.changed();
        dev.notifyObservers();
      }

      // Direction toggle: invert the direction read from the device, then set the box from the
      // direction read back, checked when it is true. This overrides the box's own click toggle,
      // and no observer notification follows.
      if (e.getSource() == dir00) {
        dev.getPortB().setPinDirection(0, !dev.getPortB().getPinDirection(0));
        if (!dev.getPortB().getPinDirection(0))
          dir00.uit();
        else
          dir00.aan();
      }
      if (e.getSource() == dir01) {
        dev.getPortB().setPinDirection(1, !dev.getPortB().getPinDirection(1));
        if (!dev.getPortB().getPinDirection(1))
          dir01.uit();
        else
          dir01.aan();
      }
      if (e.getSource() == dir02) {
        dev.getPortB().setPinDirection(2, !dev.getPortB().getPinDirection(2));
        if (!dev.getPortB().getPinDirection(2))
          dir02.uit();
        else
          dir02.aan();
      }
      if (e.getSource() == dir03) {
        dev.getPortB().setPinDirection(3, !dev.getPortB().getPinDirection(3));
        if (!dev.getPortB().getPinDirection(3))
          dir03.uit();
        else
          dir03.aan();
      }
      if (e.getSource() == dir04) {
        dev.getPortB().setPinDirection(4, !dev.getPortB().getPinDirection(4));
        if (!dev.getPortB().getPinDirection(4))
          dir04.uit();
        else
          dir04.aan();
      }
      if (e.getSource() == dir05) {
        dev.getPortB().setPinDirection(5, !dev.getPortB().getPinDirection(5));
        if (!dev.getPortB().getPinDirection(5))
          dir05.uit();
        else
          dir05.aan();
      }
      if (e.getSource() == dir06) {
        dev.getPortB().setPinDirection(6, !dev.getPortB().getPinDirection(6));
        if (!dev.getPortB().getPinDirection(6))
          dir06.uit();
        else
          dir06.aan();
      }
      if (e.getSource() == dir07) {
        dev.getPortB().setPinDirection(7, !dev.getPortB().getPinDirection(7));
        if (!dev.getPortB().getPinDirection(7))
          dir07.uit();
        else
          dir07.aan();
      }

      // Port D pins are reached only through their checkboxes and follow the same read, invert,
      // write and notify order as port B.
      if (e.getSource() == io10) {
        dev.getPortD().setPinValue(0, !dev.getPortD().getPinValue(0));
        dev.changed();
        dev.notifyObservers();
      }
      if (e.getSource() == io11) {
        dev.getPortD().setPinValue(1, !dev.getPortD().getPinValue(1));
        dev.changed();
        dev.notifyObservers();
      }
      if (e.getSource() == io12) {
        dev.getPortD().setPinValue(2, !dev.getPortD().getPinValue(2));
        dev.changed();
        dev.notifyObservers();
      }
      if (e.getSource() == io13) {
        dev.getPortD().setPinValue(3, !dev.getPortD().getPinValue(3));
        dev.changed();
        dev.notifyObservers();
      }
      if (e.getSource() == io14) {
        dev.getPortD().setPinValue(4, !dev.getPortD().getPinValue(4));
        dev.changed();
        dev.notifyObservers();
      }
      if (e.getSource() == io15) {
        dev.getPortD().setPinValue(5, !dev.getPortD().getPinValue(5));
        dev.changed();
        dev.notifyObservers();
      }
      if (e.getSource() == io16) {
        dev.getPortD().setPinValue(6, !dev.getPortD().getPinValue(6));
        dev.changed();
        dev.notifyObservers();
      }
      if (e.getSource() == io17) {
        dev.getPortD().setPinValue(7, !dev.getPortD().getPinValue(7));
        dev.changed();
        dev.notifyObservers();
      }

      if (e.getSource() == dir10) {
        dev.getPortD().setPinDirection(0, !dev.getPortD().getPinDirection(0));
        if (!dev.getPortD().getPinDirection(0))
          dir10.uit();
        else
          dir10.aan();
      }
      if (e.getSource() == dir11) {
        dev.getPortD().setPinDirection(1, !dev.getPortD().getPinDirection(1));
        if (!dev.getPortD().getPinDirection(1))
          dir11.uit();
        else
          dir11.aan();
      }
      if (e.getSource() == dir12) {
        dev.getPortD().setPinDirection(2, !dev.getPortD().getPinDirection(2));
        if (!dev.getPortD().getPinDirection(2))
          dir12.uit();
        else
          dir12.aan();
      }
      if (e.getSource() == dir13) {
        dev.getPortD().setPinDirection(3, !dev.getPortD().getPinDirection(3));
        if (!dev.getPortD().getPinDirection(3))
          dir13.uit();
        else
          dir13.aan();
      }
      if (e.getSource() == dir14) {
        dev.getPortD().setPinDirection(4, !dev.getPortD().getPinDirection(4));
        if (!dev.getPortD().getPinDirection(4))
          dir14.uit();
        else
          dir14.aan();
      }
      if (e.getSource() == dir15) {
        dev.getPortD().setPinDirection(5, !dev.getPortD().getPinDirection(5));
        if (!dev.getPortD().getPinDirection(5))
          dir15.uit();
        else
          dir15.aan();
      }
      if (e.getSource() == dir16) {
        dev.getPortD().setPinDirection(6, !dev.getPortD().getPinDirection(6));
        if (!dev.getPortD().getPinDirection(6))
          dir16.uit();
        else
          dir16.aan();
      }
      if (e.getSource() == dir17) {
        dev.getPortD().setPinDirection(7, !dev.getPortD().getPinDirection(7));
        if (!dev.getPortD().getPinDirection(7))
          dir17.uit();
        else
          dir17.aan();
      }

      // Port EC pins work the same way as port D's, through checkboxes io20 to io27.
      if (e.getSource() == io20) {
        dev.getPortEC().setPinValue(0, !dev.getPortEC().getPinValue(0));
        dev.changed();
        dev.notifyObservers();
      }
      if (e.getSource() == io21) {
        dev.getPortEC().setPinValue(1, !dev.getPortEC().getPinValue(1));
        dev.changed();
        dev.notifyObservers();
      }
      if (e.getSource() == io22) {
        dev.getPortEC().setPinValue(2, !dev.getPortEC().getPinValue(2));
        dev.changed();
        dev.notifyObservers();
      }
      if (e.getSource() == io23) {
        dev.getPortEC().setPinValue(3, !dev.getPortEC().getPinValue(3));
        dev.changed();
        dev.notifyObservers();
      }
      if (e.getSource() == io24) {
        dev.getPortEC().setPinValue(4, !dev.getPortEC().getPinValue(4));
        dev.changed();
        dev.notifyObservers();
      }
      if (e.getSource() == io25) {
        dev.getPortEC().setPinValue(5, !dev.getPortEC().getPinValue(5));
        dev.changed();
        dev.notifyObservers();
      }
      if (e.getSource() == io26) {
        dev.getPortEC().setPinValue(6, !dev.getPortEC().getPinValue(6));
        dev.changed();
        dev.notifyObservers();
      }
      if (e.getSource() == io27) {
        dev.getPortEC().setPinValue(7, !dev.getPortEC().getPinValue(7));
        dev.changed();
        dev.notifyObservers();
      }

      if (e.getSource() == dir20) {
        dev.getPortEC().setPinDirection(0, !dev.getPortEC().getPinDirection(0));
        if (!dev.getPortEC().getPinDirection(0))
          dir20.uit();
        else
          dir20.aan();
      }
      if (e.getSource() == dir21) {
        dev.getPortEC().setPinDirection(1, !dev.getPortEC().getPinDirection(1));
        if (!dev.getPortEC().getPinDirection(1))
          dir21.uit();
        else
          dir21.aan();
      }
      if (e.getSource() == dir22) {
        dev.getPortEC().setPinDirection(2, !dev.getPortEC().getPinDirection(2));
        if (!dev.getPortEC().getPinDirection(2))
          dir22.uit();
        else
          dir22.aan();
      }
      if (e.getSource() == dir23) {
        dev.getPortEC().setPinDirection(3, !dev.getPortEC().getPinDirection(3));
        if (!dev.getPortEC().getPinDirection(3))
          dir23.uit();
        else
          dir23.aan();
      }
      if (e.getSource() == dir24) {
        dev.getPortEC().setPinDirection(4, !dev.getPortEC().getPinDirection(4));
        if (!dev.getPortEC().getPinDirection(4))
          dir24.uit();
        else
          dir24.aan();
      }
      if (e.getSource() == dir25) {
        dev.getPortEC().setPinDirection(5, !dev.getPortEC().getPinDirection(5));
        if (!dev.getPortEC().getPinDirection(5))
          dir25.uit();
        else
          dir25.aan();
      }
      if (e.getSource() == dir26) {
        dev.getPortEC().setPinDirection(6, !dev.getPortEC().getPinDirection(6));
        if (!dev.getPortEC().getPinDirection(6))
          dir26.uit();
        else
          dir26.aan();
      }
      if (e.getSource() == dir27) {
        dev.getPortEC().setPinDirection(7, !dev.getPortEC().getPinDirection(7));
        if (!dev.getPortEC().getPinDirection(7))
          dir27.uit();
        else
          dir27.aan();
      }
      // The ButtonGroup keeps the clicked button the only one selected.
      if (e.getSource() == freq0) {
        // These literals must stay identical to the ones compared in update, or the exact match
        // there cannot select the button.
        dev.getPWM().setPWMFrequency(1.22);
      }
      if (e.getSource() == freq1) {
        dev.getPWM().setPWMFrequency(4.88);
      }
      if (e.getSource() == freq2) {
        dev.getPWM().setPWMFrequency(19.53);
      }
      if (e.getSource() == freq3) {
        dev.getPWM().setPWMFrequency(78.13);
      }
      if (e.getSource() == freq4) {
        dev.getPWM().setPWMFrequency(156.25);
      }
      // The last choice follows the same pattern, written without braces.
      if (e.getSource() == freq5)
        dev.getPWM().setPWMFrequency(208.34);
    }
  }

  /**
   * Constructing the panel opens the window. main then returns, and the program runs on until the
   * frame is closed, which exits the JVM.
   */
  public static void main(String[] args) {
    new OLDdemo();
  }
}
