/*
 * Declares a class with no fields or methods, so it carries no data.
 */
package com.training.xdjc_demo.MVC.Entity;

public class GetXyEntity {
}
