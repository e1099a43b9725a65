/*
 * Serializable property dictionary whose lists step from province, city and area down to project,
 * building, floor and house. A static cache holds one shared instance; the static getters read its
 * orientation and build-year lists and flatten them into parallel name and id arrays, so index i
 * of getTowards matches index i of getTowardsId, and likewise for build years. Until setCache
 * stores an instance, every getter returns null, and setCache(null) clears it again.
 */
package com.jallarix.loan.model.order;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 房产字典信息（省市区、小区、楼栋、楼层、房号、朝向、建成年代）
 */
public class HousePropertyInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 系统字典缓存（省市区、朝向、建成年代） */
	private static HousePropertyInfo cache;

	public ArrayList<ProvinceInfo> province_city;
	public ArrayList<ProjectInfo> project;
	public ArrayList<BuildingInfo> building;
	/**
	 * Floors and houses reuse BuildingInfo, so their id and name sit in buildingId and
	 * buildingName.
	 */
	public ArrayList<BuildingInfo> floor;
	public ArrayList<BuildingInfo> house;
	/** 朝向 */
	public ArrayList<DictItem> towards;
	/** 建成年代 */
	public ArrayList<DictItem> build_years;

	public static HousePropertyInfo getCache() {
		return cache;
	}

	public static void setCache(HousePropertyInfo info) {
		cache = info;
	}

	/**
	 * True only when a cache exists with at least one province; a cache whose other lists are
	 * filled but whose provinces are null or empty counts as absent.
	 */
	public static boolean isHasCache() {
		return cache != null && cache.province_city != null && cache.province_city.size() > 0;
	}

	public static String[] getTowards() {
		return cache == null ? null : names(cache.towards);
	}

	public static String[] getTowardsId() {
		return cache == null ? null : ids(cache.towards);
	}

	public static String[] getBuildYears() {
		return cache == null ? null : names(cache.build_years);
	}

	public static String[] getBuildYearsId() {
		return cache == null ? null : ids(cache.build_years);
	}

	/**
	 * Returns null rather than an empty array for a null or empty list; a null DictItem element
	 * throws NullPointerException.
	 */
	private static String[] names(ArrayList<DictItem> items) {
		if (items == null || items.isEmpty()) {
			return null;
		}
		String[] names = new String[items.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = items.get(i).name;
		}
		return names;
	}

	private static String[] ids(ArrayList<DictItem> items) {
		if (items == null || items.isEmpty()) {
			return null;
		}
		String[] ids = new String[items.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = items.get(i).id;
		}
		return ids;
	}

	/** 可在联想列表中显示、随Intent返回的选项 */
	public interface IPropertyInfo extends Serializable {
		String getId();

		String getText();
	}

	public static class DictItem implements Serializable {
		private static final long serialVersionUID = 1L;
		public String id;
		public String name;
	}

	public static class ProvinceInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public String provinceId;
		public String provinceName;
		public ArrayList<CityInfo> citys;
	}

	public static class CityInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public String cityId;
		public String cityName;
		public ArrayList<AreaInfo> areas;
	}

	public static class AreaInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public String areaId;
		public String areaName;
	}

	/** 小区 */
	public static class ProjectInfo implements IPropertyInfo {
		private static final long serialVersionUID = 1L;
		public String projectId;
		public String projectName;

		@Override
		public String getId() {
			return projectId;
		}

		@Override
		public String getText() {
			return projectName;
		}
	}

	/** 楼栋、楼层、房号 */
	public static class BuildingInfo implements IPropertyInfo {
		private static final long serialVersionUID = 1L;
		public String buildingId;
		public String buildingName;

		@Override
		public String getId() {
			return buildingId;
		}

		@Override
		public String getText() {
			return buildingName;
		}
	}
}
