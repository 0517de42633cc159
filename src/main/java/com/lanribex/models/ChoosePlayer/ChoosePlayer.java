/*
 * Empty class with no fields or methods, so instances carry no state.
 */
package com.lanribex.models.ChoosePlayer;

public class ChoosePlayer {
}
