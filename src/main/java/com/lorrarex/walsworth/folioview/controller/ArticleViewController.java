package com.lorrarex.walsworth.folioview.controller;

// SKELETON: to be completed (issue 4/5/6)
public class ArticleViewController {
}
