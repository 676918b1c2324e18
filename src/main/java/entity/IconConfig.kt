package entity

/**
 * One entry of the calendar's icon configuration; nothing reads its fields.
 */
class IconConfig
