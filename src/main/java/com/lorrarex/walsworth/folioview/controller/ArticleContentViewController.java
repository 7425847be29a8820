/*
 * Declares a public class that has no fields, methods or state.
 */
package com.lorrarex.walsworth.folioview.controller;

public class ArticleContentViewController {
}
