/*
 * An ErrorLogger subclass that adds nothing of its own.
 */
package app.listeners;

import logging.ErrorLogger;

public class LogHelper extends ErrorLogger {
}
