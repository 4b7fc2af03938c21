/*
 * In-memory byte buffer that encodes strings as cp1251 and ends lines with CR LF; the eif saver
 * fills it and then copies it to the file in one step.
 */
package GalbeTor.mike.bss.eif;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Cp1251OutputStream extends ByteArrayOutputStream {
    public void write(String s) {
        try {
            byte[] tempBuf = s.getBytes("cp1251");
            
            // Walks the encoded bytes by the string's char index; a char whose code point is
            // U+FFFD is written as byte 152 instead of its encoded byte.
            for(int i = 0; i < tempBuf.length; i++)
                if (s.codePointAt(i) != 65533) // проверка по коду
                    write(tempBuf[i]);
                else
                    write(152); // 0x98
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(Cp1251OutputStream.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    public void newLine() {
        write('\r');
        write('\n');
    }
}
