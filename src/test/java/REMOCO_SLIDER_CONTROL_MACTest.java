/*
 * Drives a Processing sketch end to end: a stub script is started, and a reader thread queues each
 * integer the script prints. The sketch is launched only after the serial device file appears.
 * Tests run in name order and share one sketch and one queue, so job4 and job5 expect bytes that
 * match what job3 recorded. Helpers set the mouse or key state and compare queued bytes.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.util.Scanner;
import java.util.concurrent.*;

import org.junit.*;
import org.junit.runners.MethodSorters;

import processing.core.PApplet;

// Runs the sketch against stubs/arduino.sh and reads what the Arduino receives.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class REMOCO_SLIDER_CONTROL_MACTest {

static Process arduino;
static BlockingQueue<Integer> received = new LinkedBlockingQueue<Integer>();
static REMOCO_SLIDER_CONTROL_MAC sketch = new REMOCO_SLIDER_CONTROL_MAC();

@BeforeClass
public static void start() throws Exception
{
	arduino = new ProcessBuilder("stubs/arduino.sh").start();
	Scanner in = new Scanner(arduino.getInputStream());
	// The reader thread stops at end of stream or at the first token that is not an integer.
	new Thread(() -> { while (in.hasNextInt()) received.add(in.nextInt()); }).start();
	// Waits up to 5 seconds (50 × 100 ms).
	for (int i = 0; i < 50 && !new File("/dev/ttyACM1").exists(); i++) Thread.sleep(100);
	PApplet.runSketch(new String[] {"REMOCO_SLIDER_CONTROL_MAC"}, sketch);
	// Waits up to 10 seconds for the sketch to set output.
	for (int i = 0; i < 100 && sketch.output == null; i++) Thread.sleep(100);
}

@AfterClass
public static void stop()
{
	arduino.destroy();
}

static int next() throws Exception
{
	Integer b = received.poll(2, TimeUnit.SECONDS);
	assertNotNull("no byte received", b);
	return b;
}

// holds the mouse at x, checks the byte sent on two frames, then lets go
static void hold(int x, int b) throws Exception
{
	sketch.mouseX = x;
	sketch.mousePressed = true;
	assertEquals(b, next());
	assertEquals(b, next());
	sketch.mousePressed = false;
	// The pause and clear drop bytes sent after the two checks, before the release takes effect.
	Thread.sleep(300);
	received.clear();
}

// presses k and checks that just these bytes are sent
static void press(char k, int... bytes) throws Exception
{
	sketch.key = k;
	sketch.keyPressed();
	for (int b : bytes) assertEquals(b, next());
	// Any byte arriving within 300 ms means an unexpected extra byte.
	assertNull(received.poll(300, TimeUnit.MILLISECONDS));
}

@Test
public void job1Start()
{
	assertEquals(1024, sketch.width);
	assertEquals(200, sketch.height);
	assertEquals(1024, sketch.img.width);
}

@Test
public void job2Slide() throws Exception
{
	hold(600, -106);
	hold(-100, 0);
	hold(2000, -1);
}

@Test
public void job3RecordThenSave() throws Exception
{
	press('p');
	press('b');
	hold(600, -106);
	press('r');
	hold(300, 75);
	press('r');
	hold(1000, -6);
	press('r');
	press('p', -106, 75, -6);
	press('s');
	assertEquals("-106,75,-6,", sketch.loadStrings("data.txt")[0]);
}

@Test
public void job4Play() throws Exception
{
	press('p', -106, 75, -6);
}

@Test
public void job5Back() throws Exception
{
	// Expects the recorded bytes in reverse order with their signs flipped.
	press('b', 6, -75, 106);
}

}
