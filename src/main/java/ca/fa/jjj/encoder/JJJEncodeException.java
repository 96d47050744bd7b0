/*
 * Checked failure raised while encoding. The message form wraps its text in a plain Exception,
 * which becomes the cause.
 */
package ca.fa.jjj.encoder;

public class JJJEncodeException extends Exception {
    JJJEncodeException(String msg) {
        super(new Exception(msg));
    }
    
    JJJEncodeException(Exception ex) {
        super(ex);
    }
    
    JJJEncodeException() {
        super();
    }
}
