import java.io.PrintWriter;

import processing.core.PApplet;
import processing.core.PImage;
import processing.serial.Serial;

// questa prima versione prevede il RECORD PLAY BACK di UNA SOLA DIMENSIONE, QUINDI, l'orientazione della slitta 
// dovra' essere stabilita prima della "registrazione" del movimento.

public class REMOCO_SLIDER_CONTROL_MAC extends PApplet {

int pos;
byte valore;  // byte di controllo
int fromArdu;
Serial myPort;
PrintWriter output;
PImage img;

public void setup() 
{
	size(1024,200);
	img = loadImage("INTERFACCIA_P2.jpg");
	smooth();
	// Uses the second listed port and fails if fewer than two are present.
	myPort = new Serial(this, Serial.list()[1], 9600);
	output = createWriter("data.txt"); 
}


public void draw() 
{
	image(img, 0, 0);

if (mousePressed == true)

	{
		vale();
		// One byte is sent every frame while the mouse is held.
		myPort.write(valore);
		stroke(1,1,1);
		line (mouseX,1,mouseX,100);	
	}
}


public void keyPressed() 
{
	switch(key)
	{
		case 'r' :  record(); break;
		case 'p' :  play();   break;
		case 'b' :  back();   break;
		case 's' :  output.flush(); output.close(); println("FILE SALVATO");  break;
	}
}
	
public void record()
{
	println("RECORD");
	output.print(valore + ",");
	output.flush();
}

public void play() {
        println("PLAY");
        String[] lines = loadStrings("data.txt");
        if (lines.length == 0) return; // nothing recorded yet
        int[] values = PApplet.parseInt(split(lines[0],',')); // Commas separate fields
        // The last field is empty because record() ends every value with a comma, so it is
        // skipped.
        for(int i=0; i < values.length-1; i++) {
          delay(40);
          myPort.write(values[i]);
        }
      }
      
public void back() 
{
        println("BACK");
        String[] lines = loadStrings("data.txt");
        if (lines.length == 0) return; // nothing recorded yet
        int[] values = PApplet.parseInt(split(lines[0],',')); // Commas separate fields

for(int i=values.length-2; i >= 0; i--) { // parte dall'ultimo valore e, moltiplicando per -1, torna indietro
          delay(40);
          myPort.write(values[i]*-1);
        }

     }

// mappa la posizione del mouse (1..1023) su un valore da inviare alla seriale
public void vale()
{
	pos = mouseX;
	if (pos > 1023) {pos = 1023;}
	if (pos < 1) {pos = 1;}
	// Divides 1..1023 down to 0..255; parseByte keeps the low eight bits, so 600 becomes 150 and
	// is sent as -106.
	pos = pos/4;
	valore = PApplet.parseByte(pos);
}

public static void main(String[] args)
{
	PApplet.main(new String[] { "--bgcolor=#FFFFFF", "REMOCO_SLIDER_CONTROL_MAC" });
}

}
