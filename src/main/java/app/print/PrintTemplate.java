package app.print;

/**
 * Layout settings of a printout; EscPosBuilder creates one, nothing reads settings from it yet.
 */
public class PrintTemplate {
}
