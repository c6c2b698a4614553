#!/bin/sh
# Stand-in for the Arduino, a device not rebuilt here: joins two serial ports at /dev/ttyACM0 and
# /dev/ttyACM1 and prints each byte that arrives on /dev/ttyACM0 as a signed number, one a line.
socat pty,raw,echo=0,link=/dev/ttyACM0 pty,raw,echo=0,link=/dev/ttyACM1 & s=$!
trap 'kill $s' INT TERM
while [ ! -e /dev/ttyACM1 ]; do sleep 0.1; done
stdbuf -oL od -An -v -td1 -w1 /dev/ttyACM0 & wait
