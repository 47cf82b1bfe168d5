package com.elnenix.meizizi.ui.farmfeast.entity;

public class TownItem {

}
