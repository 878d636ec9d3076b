/*
 * An empty class with no fields or methods.
 */
package com.selvivia.model;

public class DashBoardModel {
}
