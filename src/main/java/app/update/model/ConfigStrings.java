/*
 * Plain holder of three text strings with no behaviour of its own.
 */
package app.update.model;

public class ConfigStrings {

    public String firstText;
    public String secondText;
    public String thirdText;
}
