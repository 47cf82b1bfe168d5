/*
 * Turns JSON response strings from the ordering screens into model objects: shop filter
 * categories, a shop list, one shop's menu grouped by category, and one shop's details. Each
 * static method creates its result before parsing, fills it field by field, and uses a fixed
 * default when a key is absent. That default is usually an empty string, but sometimes "false" or
 * zero. A JSONException is caught and printed, and the method still returns what it filled before
 * the failure, so callers cannot tell a malformed response from a partial one. The methods share
 * no state and can be called in any order.
 */
package com.elnenix.meizizi.ui.orderdishes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseOrderDishes {

	/**
	 * 点餐商店分类筛选
	 */
	public static CategoryInfo parseCategory(String strResult) {

		// Created before the try so it can be returned even when parsing fails; each of the three
		// sections is set only if its key is present, otherwise that setter is never called.
		CategoryInfo listCategory = new CategoryInfo();

		try {

			// Expects one object with optional Area, RestaurantType and Sort arrays; a string that
			// is not a JSON object throws here, and the untouched CategoryInfo is returned.
			JSONObject categoryobject = new JSONObject(strResult);
			// 地域
			if (categoryobject.has("Area")) {

				// Each section's list is built locally and handed over only after its loop
				// finishes, so a failure midway through a section drops that whole section while
				// earlier sections stay set.
				List<DialogSelectInfo> listArea = new ArrayList<DialogSelectInfo>();
				JSONArray areaArray = categoryobject.getJSONArray("Area");
				for (int i = 0; i < areaArray.length(); i++) {

					JSONObject area = areaArray.getJSONObject(i);

					DialogSelectInfo selectInfo = new DialogSelectInfo();

					if (area.has("ID")) {

						selectInfo.setId(area.getString("ID"));
					} else {

						selectInfo.setId("");
					}

					if (area.has("typeName")) {

						selectInfo.setTypeName(area.getString("typeName"));
					} else {

						selectInfo.setTypeName("");
					}

					// Only areas carry a second level: each child becomes its own DialogSelectInfo
					// with ID and typeName, and an area without a child key is left without a
					// list.
					if (area.has("child")) {

						JSONArray array = area.getJSONArray("child");
						ArrayList<DialogSelectInfo> categoryList = new ArrayList<DialogSelectInfo>();
						for (int j = 0; j < array.length(); j++) {

							DialogSelectInfo info = new DialogSelectInfo();
							JSONObject objectCategory = array.getJSONObject(j);

							if (objectCategory.has("ID")) {

								info.setId(objectCategory.getString("ID"));
							} else {

								info.setId("");
							}

							if (objectCategory.has("typeName")) {

								info.setTypeName(objectCategory
										.getString("typeName"));
							} else {
								info.setTypeName("");
							}

							categoryList.add(info);
						}

						selectInfo.setList(categoryList);
					}

					listArea.add(selectInfo);
				}

				listCategory.setArea(listArea);
			}

			// 口味
			if (categoryobject.has("RestaurantType")) {

				// RestaurantType entries are flat, with no child handling, and end up as the taste
				// list.
				List<DialogSelectInfo> listTaste = new ArrayList<DialogSelectInfo>();
				JSONArray tasteArray = categoryobject
						.getJSONArray("RestaurantType");
				for (int i = 0; i < tasteArray.length(); i++) {

					JSONObject taste = tasteArray.getJSONObject(i);

					DialogSelectInfo selectInfo = new DialogSelectInfo();

					if (taste.has("ID")) {

						selectInfo.setId(taste.getString("ID"));
					} else {
						selectInfo.setId("");
					}

					if (taste.has("typeName")) {

						selectInfo.setTypeName(taste.getString("typeName"));
					} else {
						selectInfo.setTypeName("");
					}

					listTaste.add(selectInfo);
				}

				listCategory.setTaste(listTaste);
			}

			// 排序
			if (categoryobject.has("Sort")) {

				List<DialogSelectInfo> listSort = new ArrayList<DialogSelectInfo>();
				JSONArray sortArray = categoryobject.getJSONArray("Sort");
				for (int i = 0; i < sortArray.length(); i++) {

					JSONObject sort = sortArray.getJSONObject(i);

					DialogSelectInfo selectInfo = new DialogSelectInfo();

					if (sort.has("ID")) {

						selectInfo.setId(sort.getString("ID"));
					} else {
						selectInfo.setId("");
					}

					if (sort.has("typeName")) {

						selectInfo.setTypeName(sort.getString("typeName"));
					} else {
						selectInfo.setTypeName("");
					}

					listSort.add(selectInfo);
				}

				// Entries under the Sort key are stored through setAverage, not a sort-named
				// setter.
				listCategory.setAverage(listSort);
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

		return listCategory;
	}

	/**
	 * 获取点餐商店列表
	 */
	public static ArrayList<ShopListInfo> parseShop(String strResult) {

		// Expects a top-level JSON array of shop objects; shops are appended in response order,
		// and on a JSONException the shops parsed before the failing one are still returned.
		ArrayList<ShopListInfo> list = new ArrayList<ShopListInfo>();

		try {

			// A string that is not a JSON array throws here, and the empty list is returned.
			JSONArray array = new JSONArray(strResult);

			for (int i = 0; i < array.length(); i++) {

				JSONObject object = (JSONObject) array.opt(i);
				ShopListInfo shopListInfo = new ShopListInfo();

				// 商店id
				if (object.has("ID")) {

					shopListInfo.setID(object.getString("ID"));
				} else {
					shopListInfo.setID("");
				}

				// 商店名称
				if (object.has("restaurantName")) {

					shopListInfo.setRestaurantName(object
							.getString("restaurantName"));
				} else {
					shopListInfo.setRestaurantName("");
				}

				// 平均消费金额
				if (object.has("averagePrice")) {

					shopListInfo.setAveragePrice(object
							.getString("averagePrice"));
				} else {

					shopListInfo.setAveragePrice("");
				}

				// 商户活动标题
				if (object.has("restaurantNameExt")) {

					shopListInfo.setRestaurantNameExt(object
							.getString("restaurantNameExt"));
				} else {

					shopListInfo.setRestaurantNameExt("");
				}

				// 内容
				if (object.has("editorMemo")) {

					shopListInfo
							.setEditorMemo(object.getString("editorMemo"));
				} else {
					shopListInfo.setEditorMemo("");
				}

				// 图片url
				if (object.has("imageURL")) {

					shopListInfo.setImageURL(object.getString("imageURL"));
				} else {
					shopListInfo.setImageURL("");
				}

				// 是否存在优惠
				if (object.has("hasDiscount")) {

					// The hasDiscount value is kept as a string and defaults to "false" rather
					// than an empty string, unlike the other fields; the discount text itself is
					// read separately below.
					shopListInfo.setIsCoupon(object.getString("hasDiscount"));
				} else {
					shopListInfo.setIsCoupon("false");
				}

				// 优惠
				if (object.has("discount")) {

					shopListInfo.setCoupon(object.getString("discount"));
				} else {
					shopListInfo.setCoupon("");
				}

				// 地址
				if (object.has("address")) {

					shopListInfo.setAddress(object.getString("address"));
				} else {
					shopListInfo.setAddress("");
				}

				// 评分
				if (object.has("rank")) {

					shopListInfo.setRank(object.getString("rank"));
				} else {
					shopListInfo.setRank("");
				}

				list.add(shopListInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * 获取店铺详情列表信息
	 */
	public static ArrayList<OrderInfo> parseOrderInfo(String strResult) {

		// Expects a top-level array of menu categories, each optionally holding a dishList array
		// of dishes; categories finished before a failure are kept.
		ArrayList<OrderInfo> lists = new ArrayList<OrderInfo>();

		try {

			JSONArray infoarray = new JSONArray(strResult);

			for (int i = 0; i < infoarray.length(); i++) {

				OrderInfo info = new OrderInfo();
				JSONObject infoobject = infoarray.getJSONObject(i);

				if (infoobject.has("ID")) {
					info.setID(infoobject.getString("ID"));
				} else {
					info.setID("");
				}

				if (infoobject.has("categoryName")) {

					info.setCategoryName(infoobject.getString("categoryName"));
				} else {
					info.setCategoryName("");
				}

				if (infoobject.has("isCombo")) {

					info.setIsCombo(infoobject.getString("isCombo"));
				} else {

					info.setIsCombo("");
				}

				if (infoobject.has("price")) {

					info.setPrice(infoobject.getString("price"));
				} else {

					info.setPrice("");
				}

				// A present but empty dishList still gives the category an empty list; only a
				// missing key leaves its list unset.
				if (infoobject.has("dishList")) {

					ArrayList<OrderListInfo> listInfos = new ArrayList<OrderListInfo>();

					JSONArray carray = infoobject.getJSONArray("dishList");

					if (carray.length() > 0) {
						for (int j = 0; j < carray.length(); j++) {

							OrderListInfo cInfo = new OrderListInfo();

							JSONObject cobject = carray.getJSONObject(j);

							if (cobject.has("ID")) {

								cInfo.setID(cobject.getString("ID"));
							} else {

								cInfo.setID("");
							}

							if (cobject.has("dishName")) {

								cInfo.setDishName(cobject.getString("dishName"));
							} else {

								cInfo.setDishName("");
							}

							if (cobject.has("price")) {

								// Unlike the other fields, price is read as a double, so a value
								// that cannot be read as a number throws JSONException, ending the
								// whole parse with only the categories already added; when absent
								// it becomes 0.00.
								cInfo.setPrice(cobject.getDouble("price"));
							} else {

								cInfo.setPrice(0.00);
							}

							if (cobject.has("OPrice")) {

								// OPrice stays a string with default "0.0", so it differs in both
								// type and default from price above.
								cInfo.setOPrice(cobject.getString("OPrice"));
							} else {

								cInfo.setOPrice("0.0");
							}

							if (cobject.has("imageURL")) {
								cInfo.setImageURL(cobject.getString("imageURL"));
							} else {
								cInfo.setImageURL("");
							}

							if (cobject.has("isShowDetail")) {

								// Flag-like fields here default to the string "false" when absent,
								// not to an empty string.
								cInfo.setIsShowDetail(cobject.getString("isShowDetail"));
							} else {

								cInfo.setIsShowDetail("false");
							}

							if (cobject.has("contentURL")) {

								cInfo.setContentURL(cobject.getString("contentURL"));
							} else {

								cInfo.setContentURL("");
							}

							if (cobject.has("isRulingPrice")) {

								cInfo.setIsRulingPrice(cobject.getString("isRulingPrice"));
							} else {

								cInfo.setIsRulingPrice("false");
							}

							// Each parsed dish starts with a count of zero regardless of the
							// response.
							cInfo.setCount(0);

							listInfos.add(cInfo);
						}
					}

					info.setList(listInfos);
				}

				lists.add(info);
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

		return lists;
	}

	/**
	 * 商店详情
	 */
	public static ShopDetailInfo parseShopDetailInfo(String strResult) {

		// The result and both child lists are created before the try, so on failure the caller
		// still gets an object holding whatever fields were already set.
		ShopDetailInfo info = new ShopDetailInfo();
		ArrayList<ShopDetailIngredientInfo> listIngredient = new ArrayList<ShopDetailIngredientInfo>();
		ArrayList<ShopDetailListInfo> list = new ArrayList<ShopDetailListInfo>();

		try {

			// Top-level detail keys are capitalized, such as RestaurantName and Location, while
			// nested entries use lower-case keys such as dishName; a key in the wrong case counts
			// as missing and falls back to the default.
			JSONObject object = new JSONObject(strResult);
			// 商店id
			if (object.has("ID")) {

				info.setID(object.getString("ID"));
			} else {

				info.setID("");
			}

			// 商店名称
			if (object.has("RestaurantName")) {

				info.setRestaurantName(object.getString("RestaurantName"));
			} else {

				info.setRestaurantName("");
			}

			// 轮播图
			if (object.has("BannerImageURL")) {

				info.setBannerImageURL(object.getString("BannerImageURL"));
			} else {

				info.setBannerImageURL("");
			}

			// 地址
			if (object.has("Location")) {

				info.setLocation(object.getString("Location"));
			} else {

				info.setLocation("");
			}

			// 定位电话
			if (object.has("PostPhoneNumber")) {

				info.setPostPhoneNumber(object.getString("PostPhoneNumber"));
			} else {

				info.setPostPhoneNumber("");
			}

			// 经理电话
			if (object.has("OfficerPhone")) {

				info.setOfficerPhone(object.getString("OfficerPhone"));
			} else {

				info.setOfficerPhone("");
			}

			// 联系电话
			if (object.has("ContactPhone")) {

				info.setContactPhone(object.getString("ContactPhone"));
			} else {

				info.setContactPhone("");
			}

			// 经度
			if (object.has("Longitude")) {

				info.setLongitude(object.getString("Longitude"));
			} else {

				info.setLongitude("");
			}

			// 纬度
			if (object.has("Latitude")) {

				info.setLatitude(object.getString("Latitude"));
			} else {

				info.setLatitude("");
			}

			// 收藏与否
			if (object.has("CollectFlag")) {

				// CollectFlag is stored unparsed through setCollectionFlag and defaults to an
				// empty string, not "false".
				info.setCollectionFlag(object.getString("CollectFlag"));
			} else {

				info.setCollectionFlag("");
			}

			// 内容
			if (object.has("Memo")) {

				info.setMemo(object.getString("Memo"));
			} else {
				info.setMemo("");
			}

			// 时令材料
			if (object.has("DailyList")) {

				// Each DailyList entry becomes one ingredient record; all six of its fields are
				// strings defaulting to empty.
				JSONArray array = object.getJSONArray("DailyList");
				for (int i = 0; i < array.length(); i++) {

					ShopDetailIngredientInfo detailIngredientInfo = new ShopDetailIngredientInfo();
					JSONObject DailyObject = array.getJSONObject(i);

					// 材料id
					if (DailyObject.has("ID")) {

						detailIngredientInfo.setID(DailyObject.getString("ID"));
					} else {
						detailIngredientInfo.setID("");
					}

					// 材料量
					if (DailyObject.has("amount")) {

						detailIngredientInfo.setAmount(DailyObject
								.getString("amount"));
					} else {
						detailIngredientInfo.setAmount("");
					}

					// 时间
					if (DailyObject.has("createTime")) {

						detailIngredientInfo.setCreateTime(DailyObject
								.getString("createTime"));
					} else {

						detailIngredientInfo.setCreateTime("");
					}

					// 材料类型
					if (DailyObject.has("dailyCategoryName")) {

						detailIngredientInfo.setDailyCategoryName(DailyObject
								.getString("dailyCategoryName"));
					} else {

						detailIngredientInfo.setDailyCategoryName("");
					}

					// 材料名称
					if (DailyObject.has("dailyName")) {

						detailIngredientInfo.setDailyName(DailyObject
								.getString("dailyName"));
					} else {
						detailIngredientInfo.setDailyName("");
					}

					// 来源
					if (DailyObject.has("source")) {

						detailIngredientInfo.setSource(DailyObject
								.getString("source"));
					} else {

						detailIngredientInfo.setSource("");
					}

					listIngredient.add(detailIngredientInfo);
				}
			}

			// Called outside the if, so the ingredient list is set even when DailyList is absent,
			// as an empty list, provided parsing reaches this point.
			info.setIngredientList(listIngredient);

			// 店铺推荐
			if (object.has("RecommendList")) {

				// Each RecommendList entry becomes one dish record with id, name, like count and
				// image, all kept as strings.
				JSONArray array = object.getJSONArray("RecommendList");
				for (int i = 0; i < array.length(); i++) {

					ShopDetailListInfo listInfo = new ShopDetailListInfo();

					JSONObject listObject = (JSONObject) array.opt(i);

					// 菜品id
					if (listObject.has("ID")) {

						listInfo.setID(listObject.getString("ID"));
					} else {

						listInfo.setID("");
					}

					// 菜品名称
					if (listObject.has("dishName")) {

						listInfo.setDishName(listObject.getString("dishName"));
					} else {

						listInfo.setDishName("");
					}

					// 点赞数量
					if (listObject.has("likeNumber")) {

						listInfo.setLikeNumber(listObject
								.getString("likeNumber"));
					} else {

						listInfo.setLikeNumber("");
					}

					// 菜品图片url
					if (listObject.has("imageURL")) {

						listInfo.setImageURL(listObject.getString("imageURL"));
					} else {

						listInfo.setImageURL("");
					}

					list.add(listInfo);
				}

				// Unlike the ingredient list, the recommendation list is set only when
				// RecommendList is present, so without that key its setter is never called.
				info.setList(list);
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

		// Returned whether or not a JSONException occurred above, partly filled in the failing
		// case.
		return info;
	}

}
