/*
 * Uses only the inherited draw fields and adds nothing of its own.
 */
package com.dravenix.lklottery.Models.DailyResults;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;

public class Sasiri extends BaseLotteryItem {
}
