/*
 * Stand-in for the usb_ivi native library and the USB_ivi board behind it, for machines
 * without the board. It is not the real firmware or USB driver.
 *
 * The board keeps, for the whole process, the pin values and directions of each port and the
 * six PWM registers. The world outside the board is the text file named by USB_IVI_BOARD: one
 * line of seven numbers 0-255, the raw readings of AD0-AD3 and the pin levels of ports B, D
 * and EC. The file is read at every in(); without it the board counts as unplugged.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static unsigned char values[4];     /* pin values written, by port number: B, D, EC, A */
static unsigned char directions[4]; /* 1 = input */
static unsigned char pwm[6];        /* PR2, T2CON, CCP1MODE, CCP2MODE, CCPR1L, CCPR2L */

/* Reads the seven numbers of the board file; returns 0 when the file is missing. */
static int readBoard( int outside[7] )
{
	const char *name = getenv( "USB_IVI_BOARD" );
	FILE *f = name ? fopen( name, "r" ) : NULL;
	if ( f == NULL )
		return 0;
	for ( int i = 0; i < 7; i++ )
		if ( fscanf( f, "%d", &outside[i] ) != 1 )
			outside[i] = 0;
	fclose( f );
	return 1;
}

JNIEXPORT jboolean JNICALL Java_usb_ivi_USBController_openStream( JNIEnv *env, jobject self )
{
	int outside[7];
	return readBoard( outside ) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_usb_ivi_USBController_out( JNIEnv *env, jobject self, jbyte first, jbyte second )
{
	unsigned char command = (unsigned char) first;
	pthread_mutex_lock( &lock );
	if ( command >= 0x83 && command <= 0x88 )
		pwm[command - 0x83] = (unsigned char) second;
	else if ( command >= 0x90 && command <= 0x93 )
		values[command - 0x90] = (unsigned char) second;
	else if ( command >= 0xA0 && command <= 0xA3 )
		directions[command - 0xA0] = (unsigned char) second;
	pthread_mutex_unlock( &lock );
}

JNIEXPORT jbyteArray JNICALL Java_usb_ivi_USBController_in( JNIEnv *env, jobject self )
{
	int outside[7];
	jbyte status[17] = { 0 };
	if ( !readBoard( outside ) )
		return NULL;
	pthread_mutex_lock( &lock );
	for ( int port = 0; port < 3; port++ ) {
		/* an input pin reads the outside level, an output pin what was written */
		status[port] = (jbyte) ( ( directions[port] & outside[4 + port] ) | ( ~directions[port] & values[port] ) );
		status[14 + port] = (jbyte) directions[port];
	}
	for ( int i = 0; i < 4; i++ )
		status[3 + i] = (jbyte) outside[i];
	for ( int i = 0; i < 6; i++ )
		status[7 + i] = (jbyte) pwm[i];
	pthread_mutex_unlock( &lock );
	jbyteArray result = ( *env )->NewByteArray( env, 17 );
	( *env )->SetByteArrayRegion( env, result, 0, 17, status );
	return result;
}
